/*
 * Runs a typewriter-style talk box for a MapScene. Each draw call reveals one more character of
 * text, pages the text at '/' and closes the dialog at '*'. handleKey either moves to the next
 * page or, when a choice is pending, drives a two-option menu. drawText sets the break flags and
 * the reveal count, and handleKey uses them to move index to the start of the next page.
 * Subclasses supply setState, which the constructor calls, and setMode, and they fill the script
 * and speaker images through setText and loadImages. draw does nothing unless game.inMenu is set,
 * and reaching '*' clears that flag.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameMidlet;

public abstract class DialogBase
{
   public MapScene game;

   public Image[] heads;

   public Image[] names;

   /**
    * Text positions compared with index in drawHead; the entry at position i selects
    * heads[frames[i]] and names[frames[i]] as the shown speaker.
    */
   public int[] keys;

   public int[] frames;

   /**
    * Together with end, the half-open range of keys and frames entries that drawHead searches.
    */
   public int start;

   public int end;

   /**
    * Dialog script read by charAt from index onward, so it needs a closing '*' before its end or
    * the read runs past it.
    */
   public StringBuffer text;

   private int cursorX = 0;

   private int cursorY = 0;

   private int charCount = 0;

   public int index = 0;

   private boolean lineBreak;

   private boolean pageBreak;

   /**
    * Characters drawn on the last drawText call; handleKey adds it to index to step past a
    * finished page.
    */
   private int visibleChars;

   /**
    * Reveal limit: drawText draws from index up to, but not including, endIndex, and raises it by
    * one on each call.
    */
   private int endIndex = 0;

   /**
    * Last matched keys entry, reused by drawHead when the current index matches no key.
    */
   private int selected = 0;

   /**
    * Nonzero means a choice menu follows the current page; the value goes to engine.sceneIndex or
    * picks the setMode id.
    */
   public int choice;

   public boolean waiting;

   public Image background;

   /**
    * Menu arrow row, toggling between 179 for the first option and 201 for the second.
    */
   public int arrowY = 179;

   private byte tick;

   public DialogBase(int id, MapScene game)
   {
      this.game = game;
      // setState runs here, before any subclass field initialisers, so an override must not rely
      // on values those initialisers set.
      this.setState(id);
   }

   public abstract void setState(int id);

   public final void loadImages(int count, int[] keys, int[] frames, String[] headPaths, String[] namePaths)
   {
      heads = new Image[count];
      names = new Image[count];
      setKeys(keys);
      setFrames(frames);

      try
      {
         // One try covers both loops, so a failed load leaves that slot and every later head and
         // name null. count must not exceed the lengths of headPaths and namePaths.
         for(int i = 0; i < count; i++)
            heads[i] = Image.createImage("/head/" + headPaths[i] + ".png");

         for(int i = 0; i < count; i++)
            names[i] = Image.createImage("/name/" + namePaths[i] + ".png");
      }
      catch (IOException e)
      {
         e.printStackTrace();
      }
   }

   public final void setKeys(int[] keys)
   {
      this.keys = new int[keys.length];
      for(int i = 0; i < keys.length; i++)
         this.keys[i] = keys[i];
   }

   public final void setFrames(int[] frames)
   {
      this.frames = new int[frames.length];
      for(int i = 0; i < frames.length; i++)
         this.frames[i] = frames[i];
   }

   public final void setText(String text)
   {
      this.text = null;
      this.text = new StringBuffer(text);
   }

   public abstract void setMode(int id);

   /**
    * Closes the dialog: hands control back to the scene, clears every NPC button's talking flag
    * and rewinds the text state so the next script starts at position 0.
    */
   private void reset()
   {
      game.inMenu = false;
      game.engine.blocking = false;

      if(game.npcGroup != null)
      {
         for(int i = 0; i < game.npcGroup.buttons.length; i++)
            game.npcGroup.buttons[i].talking = false;
      }

      this.cursorX = 0;
      this.cursorY = 0;
      this.charCount = 0;
      this.index = 0;
      this.lineBreak = false;
      this.pageBreak = false;
      this.visibleChars = 0;
      this.endIndex = 0;
   }

   private void drawHead(int id, Graphics g, int x, int y)
   {
      boolean hide = true;
      int shift = 0;

      // Mode 1 raises the panel 12 pixels and mode 2 lowers it 100; any other mode uses the base
      // layout.
      if(GameMidlet.screenMode == 1)
         shift = -12;
      else if(GameMidlet.screenMode == 2)
         shift = 100;

      // If several keys equal id, each is drawn in turn, and the last one ends up on top and in
      // selected.
      for(int i = this.start; i < this.end; i++)
      {
         if(id == keys[i])
         {
            hide = false;
            selected = i;
            g.drawImage(heads[frames[i]], x, y, 20);
            g.drawImage(names[frames[i]], 198, 157 + shift, 20);
         }
      }

      // no matching speaker: keep showing the last one
      if(hide)
      {
         g.drawImage(heads[frames[selected]], x, y, 20);
         g.drawImage(names[frames[selected]], 198, 157 + shift, 20);
      }
   }

   private void drawText(StringBuffer text, int x, int y, Font font, Graphics g)
   {
      int shift = 0;

      if(GameMidlet.screenMode == 1)
      {
         y -= 12;
         shift = -12;
      }
      else if(GameMidlet.screenMode == 2)
      {
         y += 100;
         shift = 100;
      }

      this.cursorX = 0;
      this.cursorY = 0;
      this.charCount = 0;
      this.endIndex++;

      g.drawImage(game.engine.talkImage, 0, 170 + shift, 20);
      g.drawImage(game.engine.alImage, 193, 152 + shift, 20);

      drawHead(index, g, 0, 82 + shift);

      for(int i = index; i < endIndex; i++)
      {
         if(cursorX >= 220)
         {
            // If the character that stops the page is '/', lineBreak is set as well, so handleKey
            // steps over the marker.
            if(cursorY != 0)
            {
               pageBreak = true;
               if(text.charAt(i) == '/')
                  lineBreak = true;

               break;
            }

            cursorY = 21;
            cursorX = 0;
         }

         // '/' marks the end of a page
         if(text.charAt(i) == '/')
         {
            // A '/' with nothing drawn yet is stepped over by advancing index, so it never shows
            // as an empty page.
            if(cursorX == 0 && cursorY == 0)
            {
               index++;
            }
            else
            {
               pageBreak = true;
               lineBreak = true;
            }

            break;
         }

         // '*' marks the end of the dialog
         if(text.charAt(i) == '*')
         {
            reset();
            return;
         }

         g.setColor(0xD2E8F8);
         g.drawChar(text.charAt(i), x + cursorX, y + cursorY, 20);
         charCount++;
         cursorX += font.charWidth(text.charAt(i));
      }

      visibleChars = charCount;
   }

   private void handleKeyPress(int key)
   {
      switch(key)
      {
         case -1:
         case -2:
         case 50:
         case 56:
            if(arrowY == 179)
               arrowY = 201;
            else
               arrowY = 179;

            break;

         case -5:
         case 53:
         case -6:
            // Both options pass choice to engine.sceneIndex; the top row sets engine.queued, the
            // bottom row engine.opening, and both close the menu.
            if(arrowY == 179)
            {
               game.engine.sceneIndex = choice;
               game.engine.queued = true;
               choice = 0;
            }
            else
            {
               game.engine.sceneIndex = choice;
               choice = 0;
               game.engine.opening = true;
            }

            waiting = false;
            break;

         case -7:
            // Maps choice 1, 2 and 3 to setMode 99, 100 and 101, then rewinds the text without
            // calling reset, so game.inMenu stays set.
            if(choice == 1)
               setMode(99);
            else if(choice == 2)
               setMode(100);
            else if(choice == 3)
               setMode(101);

            arrowY = 179;

            this.cursorX = 0;
            this.cursorY = 0;
            this.charCount = 0;
            this.index = 0;
            this.lineBreak = false;
            this.pageBreak = false;
            this.visibleChars = 0;
            this.endIndex = 0;

            this.waiting = false;
            choice = 0;
            break;
      }
   }

   public final void handleKey(int key)
   {
      if(waiting)
      {
         handleKeyPress(key);
      }
      else
      {
         if(key == -5 || key == 53)
         {
            if(pageBreak)
            {
               // Example: page "AB/" showed 2 characters, so index goes from 0 to 2 and lineBreak
               // skips the '/' to 3. endIndex was set before that skip, so the first draw of the
               // new page shows nothing and the next one shows its first character.
               this.index += visibleChars;
               this.endIndex = this.index;

               if(lineBreak)
               {
                  this.index++;
                  lineBreak = false;
                  // The menu opens only at a '/' page end, with the arrow back on the top option.
                  if(choice != 0)
                  {
                     arrowY = 179;
                     waiting = true;
                  }
               }

               this.cursorX = 0;
               this.cursorY = 0;
               this.pageBreak = false;

            }
            else
            {
               // Shows 35 more characters at once; drawText still stops at the first page break.
               endIndex += 35;
            }
         }
      }
   }

   public final void loadBackground()
   {
      try
      {
         background = Image.createImage("/ui/gm.png");
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
   }

   public final void drawArrow(Graphics g, int x, int y)
   {
      // tick runs from 0 to 3: the arrow sits at x for ticks 0 and 1 and at x + 2 for ticks 2 and
      // 3, then wraps to 0.
      if(tick >= 0 && tick < 2)
         g.drawImage(game.engine.buttonBar.images[3], x, y, 20);
      else if(tick >= 2 && tick < 4)
         g.drawImage(game.engine.buttonBar.images[3], x + 2, y, 20);

      if(tick++ == 3)
         tick = 0;
   }

   public final void draw(Graphics g)
   {
      if(!game.inMenu)
         return;

      if(waiting)
      {
         int shift = 0;

         if(GameMidlet.screenMode == 1)
            shift = -12;
         else if(GameMidlet.screenMode == 2)
            shift = 100;

         drawHead(index, g, 0, 82 + shift);
         g.drawImage(game.engine.talkImage, 0, 170 + shift, 20);
         g.drawImage(game.engine.alImage, 193, 152 + shift, 20);
         g.drawImage(background, 98, 177 + shift, 20);
         game.engine.buttonBar.drawPanelButton(g, 4, 298, 3);
         game.engine.buttonBar.drawPanelButton(g, 207, 298, 0);
         drawArrow(g, 77, arrowY + shift);

         // The menu always shows names[0] as the speaker label, whatever drawHead picked.
         g.drawImage(names[0], 198, 157 + shift, 20);

      }
      else
      {
         drawText(text, 4, 174, GameMidlet.font, g);
      }
   }

   public final void release()
   {
      text = null;
      game = null;
      releaseImages();
   }

   /**
    * Empties the image slots but keeps the arrays; keys and frames are dropped, so loadImages must
    * run again before the next draw.
    */
   public final void releaseImages()
   {
      if(heads != null)
      {
         for(int i = 0; i < heads.length; i++)
            heads[i] = null;
      }

      if(names != null)
      {
         for(int i = 0; i < names.length; i++)
            names[i] = null;
      }

      keys = null;
      frames = null;
   }
}
