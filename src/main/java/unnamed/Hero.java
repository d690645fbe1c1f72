/*
 * Controls the player sprite in a GameScene. Key presses pick one of four walking directions and
 * key releases request a stop. update, called once per tick, either moves the sprite 3 pixels or
 * sets world.moveDirection so the world moves instead. Walls come from game.world.grid, where each
 * cell covers 3 pixels and a value of 1 is solid, probed at points near the sprite's feet; NPC
 * buttons flagged blocking also stop the hero. The probes set the shared blocked flag, which
 * update reads to show a standing frame and clears only when it handles a stop.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hero
{
   public Image sprite;
   /**
    * Sprite cut from role.png in 20 by 34 pixel frames; its position is the hero's position, read
    * back by getX and getY.
    */
   public FrameSprite walker;
   /**
    * blocked is set by any failed probe and stays set until update handles pendingStop.
    * pendingStop is raised by a key release or by walking sideways into a blocking NPC.
    */
   public boolean blocked, pendingStop;
   /**
    * 0 means standing; 1 to 4 mean up, down, left and right.
    */
   public int direction;
   public GameScene game;

   /**
    * Each walk frame is listed twice, so the pose changes on every second step.
    */
   public int[] upFrames = new int[]{7, 7, 8, 8, 9, 9, 10, 10};
   public int[] downFrames = new int[]{2, 2, 3, 3, 4, 4, 5, 5};
   public int[] leftFrames = new int[]{12, 12, 13, 13, 14, 14, 15, 15};
   public int[] rightFrames = new int[]{17, 17, 18, 18, 19, 19, 20, 20};

   /**
    * Standing frames indexed by direction - 1, in the order up, down, left, right.
    */
   public int[] idleFrames = new int[]{6, 1, 11, 16};

   public Hero(GameScene game)
   {
      this.game = game;
      loadSprite();
   }

   private void loadSprite()
   {
      try
      {
         sprite = Image.createImage("/npc/role.png");
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
      walker = new FrameSprite(sprite, 20, 34);
   }

   public final void release()
   {
      walker = null;
      sprite = null;
   }

   private void startMove(int dir, int[] frames)
   {
      // Ignored while already moving, so the first direction pressed holds until update sets
      // direction back to 0.
      if(direction == 0)
      {
         direction = dir;
         walker.setSequence(frames);
      }
   }

   public final void setDirection(int key)
   {
      switch(key)
      {
         case -1:
         case 50:
            startMove(1, upFrames);
            break;

         case -2:
         case 56:
            startMove(2, downFrames);
            break;

         case -3:
         case 52:
            startMove(3, leftFrames);
            break;

         case -4:
         case 54:
            startMove(4, rightFrames);
            break;
      }
   }

   public final void onKeyReleased(int key)
   {
      switch(key)
      {
         case -1:
         case -2:
         case -3:
         case -4:
         case 52:
         case 54:
         case 50:
         case 56:
            // Releasing any direction key stops movement, even if it is not the key that started
            // it.
            if(direction != 0)
               pendingStop = true;

            break;
      }
   }

   /**
    * Probes four points 3, 6, 9 and 12 pixels right of x and 27 pixels below y, dividing pixels by
    * 3 to get cells. World state 1 subtracts mapX from x and state 2 subtracts mapY from y.
    * Example at (81, 100) in state 0: columns 28 to 31, row 42.
    */
   private boolean isBlockedUp()
   {
      if(game.world.grid == null)
         return false;

      boolean b = false;

      if(game.world.state == 1)
      {
         for(int i = 1; i < 5; i++)
         {
            if(game.world.grid.cells[(getX() - game.world.mapX + (3 * i)) / 3][(getY() + 27) / 3] == 1)
            {
               blocked = true;
               b = true;
            }
         }
      }
      else if(game.world.state == 2)
      {
         for(int i = 1; i < 5; i++)
         {
            if(game.world.grid.cells[(getX() + (3 * i)) / 3][(getY() + 27 - game.world.mapY) / 3] == 1)
            {
               blocked = true;
               b = true;
            }
         }
      }
      else
      {
         for(int i = 1; i < 5; i++)
         {
            if(game.world.grid.cells[(getX() + (3 * i)) / 3][(getY() + 27) / 3] == 1)
            {
               blocked = true;
               b = true;
            }
         }
      }

      if (game.world.npcGroup != null)
      {
         for (int i = 0; i < game.world.npcGroup.buttons.length; i++)
         {
            // Moving up is paired with MapScene.collidesBelow; only buttons marked blocking stop
            // the hero.
            if (MapScene.collidesBelow(walker, game.world.npcGroup.buttons[i].sprite))
            {
               if(game.world.npcGroup.buttons[i].blocking)
               {
                  blocked = true;
                  b = true;
               }
            }
         }
      }

      return b;
   }

   /**
    * Uses the same probe columns as isBlockedUp but 33 pixels below y: at (81, 100) that is row
    * 44.
    */
   private boolean isBlockedDown()
   {
      if(game.world.grid == null)
         return false;

      boolean b = false;

      if(game.world.state == 1)
      {
         for(int i = 1; i < 5; i++)
         {
            if(game.world.grid.cells[(getX() - game.world.mapX + (3 * i)) / 3][(getY() + 33) / 3] == 1)
            {
               blocked = true;
               b = true;
            }
         }
      }
      else if(game.world.state == 2)
      {
         for(int i = 1; i < 5; i++)
         {
            if(game.world.grid.cells[(getX() + (3 * i)) / 3][(getY() + 33 - game.world.mapY) / 3] == 1)
            {
               blocked = true;
               b = true;
            }
         }
      }
      else
      {
         for(int i = 1; i < 5; i++)
         {
            if(game.world.grid.cells[(getX() + (3 * i)) / 3][(getY() + 33) / 3] == 1)
            {
               blocked = true;
               b = true;
            }
         }
      }

      if (game.world.npcGroup != null)
      {
         for (int i = 0; i < game.world.npcGroup.buttons.length; i++)
         {
            if (MapScene.collidesAbove(walker, game.world.npcGroup.buttons[i].sprite))
            {
               if(game.world.npcGroup.buttons[i].blocking)
               {
                  blocked = true;
                  b = true;
               }
            }
         }
      }

      return b;
   }

   /**
    * Probes a single cell at x, 30 pixels below y. A blocking NPC on this side also sets
    * pendingStop, so the hero halts on the same update.
    */
   private boolean isBlockedLeft()
   {
      if(game.world.grid == null)
         return false;

      boolean b = false;

      if(game.world.state == 1)
      {
         if(game.world.grid.cells[(getX() - game.world.mapX) / 3][(getY() + 30) / 3] == 1)
         {
            blocked = true;
            b = true;
         }
      }
      else if(game.world.state == 2)
      {
         if(game.world.grid.cells[(getX()) / 3][(getY() + 30 - game.world.mapY) / 3] == 1)
         {
            blocked = true;
            b = true;
         }
      }
      else
      {
         if(game.world.grid.cells[(getX()) / 3][(getY() + 30) / 3] == 1)
         {
            blocked = true;
            b = true;
         }
      }

      if (game.world.npcGroup != null)
      {
         for (int i = 0; i < game.world.npcGroup.buttons.length; i++)
         {
            if (MapScene.collidesRight(walker, game.world.npcGroup.buttons[i].sprite))
            {
               if (game.world.npcGroup.buttons[i].blocking)
               {
                  blocked = true;
                  b = true;
                  pendingStop = true;
               }
            }
         }
      }

      return b;
   }

   private boolean isBlockedRight()
   {
      if(game.world.grid == null)
         return false;

      boolean b = false;

      if(game.world.state == 1)
      {
         // Probes 15 pixels right of x, at the same height as the left probe.
         if(game.world.grid.cells[(getX() - game.world.mapX + 15) / 3][(getY() + 30) / 3] == 1)
         {
            blocked = true;
            b = true;
         }
      }
      else if(game.world.state == 2)
      {
         if(game.world.grid.cells[(getX() + 15) / 3][(getY() + 30 - game.world.mapY) / 3] == 1)
         {
            blocked = true;
            b = true;
         }
      }
      else
      {
         if(game.world.grid.cells[(getX() + 15) / 3][(getY() + 30) / 3] == 1)
         {
            blocked = true;
            b = true;
         }
      }

      if (game.world.npcGroup != null)
      {
         for (int i = 0; i < game.world.npcGroup.buttons.length; i++)
         {
            if (MapScene.collidesLeft(walker, game.world.npcGroup.buttons[i].sprite))
            {
               if (game.world.npcGroup.buttons[i].blocking)
               {
                  blocked = true;
                  b = true;
                  pendingStop = true;
               }
            }
         }
      }

      return b;
   }

   /**
    * Moves the sprite 3 pixels unless the probe reports a block. At the pivot (y 100 vertically, x
    * 81 horizontally), if the world has not flagged that edge, it sets world.moveDirection to 4
    * for up, 5 for down, 1 for left or 2 for right and leaves the sprite where it is.
    */
   private void step()
   {
      switch(direction)
      {
         case 0:
            return;

         case 1:
            if(!isBlockedUp())
            {
               // past the screen centre the map scrolls instead of the sprite
               if(getY() <= 100 && !game.world.blockedUp)
               {
                  game.world.moveDirection = 4;
                  break;
               }
               // Moving the sprite away from an edge clears the opposite world flag, so a later
               // move past the pivot the other way goes back to setting world.moveDirection.
               if(game.world.blockedDown && game.world.state == 2)
                  game.world.blockedDown = false;

               walker.move(0, -3);
            }
            break;

         case 2:
            if(!isBlockedDown())
            {
               if(getY() >= 100 && !game.world.blockedDown)
               {
                  game.world.moveDirection = 5;
                  break;
               }
               if(game.world.blockedUp && game.world.state == 2)
                  game.world.blockedUp = false;

               walker.move(0, 3);
            }
            break;

         case 3:
            if(!isBlockedLeft())
            {
               if(getX() <= 81 && !game.world.blockedLeft)
               {
                  game.world.moveDirection = 1;
                  break;
               }
               if(game.world.blockedRight && game.world.state == 1)
                  game.world.blockedRight = false;

               walker.move(-3, 0);
            }
            break;

         case 4:
            if(!isBlockedRight())
            {
               if(getX() >= 81 && !game.world.blockedRight)
               {
                  game.world.moveDirection = 2;
                  break;
               }
               if(game.world.blockedLeft && game.world.state == 1)
                  game.world.blockedLeft = false;

               walker.move(3, 0);
            }
            break;
      }

      // The inner breaks only leave the switch, so the walk cycle still advances while the world
      // moves; a blocked hero keeps its frame.
      if(!blocked)
         walker.nextFrame();
   }

   public final int getX()
   {
      return walker.x;
   }

   public final int getY()
   {
      return walker.y;
   }

   /**
    * Sets the position and shown frame directly, without touching direction or the collision
    * flags.
    */
   public final void placeAt(int x, int y, int frame)
   {
      walker.setPosition(x, y);
      walker.setFrame(frame);
   }

   public final void draw(Graphics g)
   {
      walker.paint(g);
   }

   /**
    * The standing frame comes from the previous tick's blocked state before step runs. A pending
    * stop then sets world.moveDirection to 3, shows the standing frame and resets direction to 0,
    * so setDirection accepts a new direction.
    */
   public final void update()
   {
      if(blocked && direction != 0)
         walker.setFrame(idleFrames[direction - 1]);

      step();

      if(pendingStop)
      {
         game.world.moveDirection = 3;
         if(direction != 0)
            walker.setFrame(idleFrames[direction - 1]);

         pendingStop = false;
         direction = 0;
         blocked = false;
      }
   }
}
