/*
 * Plays scripted story cutscenes. Each numbered variant loads its own images and sprite layout,
 * opens the matching panel on the owning StageScreen, and then steps through a small state machine
 * held in the inherited phase field. The constructor runs initScene and then activateScene. paint
 * dispatches on variant to one update method per cutscene, which draws the actors and then
 * performs one step of the current phase. Phases move actors in steps of about 3 pixels, wait
 * until drawTextScroll, drawSlide, a wipe or a slide helper returns true, or poll
 * game.scene.checkReached after game.scene.finished is cleared. Six cutscenes change the map and
 * reload themselves in place as a follow-on variant; every other one ends by setting
 * game.sceneReady.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;

import main.GameMidlet;

/**
 * Drives the members it inherits from SpriteScene: images, sprites, variant, phase, phaseB, the
 * upFrames, downFrames, leftFrames and rightFrames sequences, and drawing helpers such as
 * drawTextScroll, drawSlide, wipeUp, wipeDown and the slide methods. The phases treat the boolean
 * result of each helper as the signal that a step is complete.
 */
public final class StoryScene extends SpriteScene
{
    /**
     * The owning stage screen. Every update method reaches the hero, the world map, the scene
     * script, the button bar, the talk image and the music through it, so it must be set before
     * any setup method runs.
     */
    public StageScreen game;

    /**
     * Builds and starts the cutscene for index. The button bar is incremented once per constructed
     * StoryScene. A variant that an update method chains into later skips this constructor, so it
     * does not get that increment.
     */
    public StoryScene( int index, StageScreen source )
    {
        super( index );
        source.buttonBar.increment();
        // Assigned before initScene and activateScene run, because both dereference game:
        // initScene places the hero and changes its walk sequence, and activateScene creates the
        // panel.
        game = source;
        // Same order as the in-place chaining in the update methods: layout first, then the panel
        // and script flag.
        initScene( index );
        activateScene( index );
    }

    /**
     * Loads a variant's images and lays out its sprites. Every case follows the same pattern:
     * loadImages with a list of names, allocSprites with the sprite count, then setSprite and
     * configureSprite for each sprite. Every list starts with npc/yq, and sprite 0 is always built
     * from image 0 at 20 by 34. Images beyond the sprite count are drawn directly through
     * images[n] by the update methods. An index outside 0 to 37 reaches the empty default and
     * loads nothing.
     */
    private void initScene( int index )
    {
        switch( index )
        {
        case 0:
            // The hero is placed 20 pixels right of sprite 0 on row 153. updateStartScene walks
            // sprite 0 right onto the hero's x in 3-pixel steps: seven steps, from 100 to 121.
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 100, 153, 16, true, 4, null );
            game.hero.placeAt( 120, 153, 11 );
            break;
        case 1:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            // Sprite 0 is configured with false at (67, 0). updateGuardScene moves it onto the
            // hero with setPosition and calls setVisible(true) only after the hero stops, so these
            // coordinates are replaced before it is ever shown. Variant 2 uses the same
            // arrangement for updateForestScene.
            configureSprite( 0, 67, 0, 0, false, 3, null );
            break;
        case 2:
            // Image 1 (npc/hf) gets no sprite. updateForestScene draws it with drawSlide in phase
            // 5.
            loadImages( new String[]{ "npc/yq", "npc/hf" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 67, 0, 0, false, 4, null );
            break;
        case 3:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 125, 87, 11, true, 3, null );
            break;
        case 4:
            // Three images but only two sprites. Sprite 1 comes from image 2 (npc/sc) at 20 by 33
            // and is configured with false. Image 1 is left for the drawSlide in updateHuntScene
            // phase 2, and sprite 1 is made visible only when that slide completes. The hero is
            // placed 25 pixels left of sprite 0 on row 186.
            loadImages( new String[]{ "npc/yq", "npc/hf", "npc/sc" } );
            allocSprites( 2 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 139, 186, 1, true, 3, null );
            game.hero.placeAt( 114, 186, 1 );

            setSprite( 1, 2, 20, 33 );
            configureSprite( 1, 139, 220, 6, false, 2, null );
            break;
        case 5:
            loadImages( new String[]{ "npc/yq", "npc/dz", "npc/dz1" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 93, 87, 6, false, 4, null );
            // Matches the first move in updateCaveScene, which walks the hero upward until y is at
            // most 157. Images 1 and 2 are painted there as fixed scenery behind the actors.
            game.hero.walker.setSequence( upFrames );
            break;
        case 6:
            loadImages( new String[]{ "npc/yq", "npc/zp", "npc/dz1" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 134, 157, 6, true, 4, null );
            break;
        case 7:
            loadImages( new String[]{ "npc/yq", "npc/sf" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 93, 87, 11, false, 4, null );
            game.hero.walker.setSequence( upFrames );
            break;
        case 8:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 135, 167, 6, true, 3, null );
            break;
        case 9:
            game.hero.walker.setSequence( rightFrames );
            loadImages( new String[]{ "npc/yq", "npc/z" } );
            allocSprites( 2 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 100, 104, 6, false, 3, null );

            // The last configureSprite argument for sprite 1. Sprite 1 starts at x=400, outside
            // the 0 to 239 range that the full-screen fills use. updateThiefScene moves it 3
            // pixels left on every frame, so its left edge first comes on screen after 54 frames
            // (400 − 162 = 238).
            int[] colors = {2,2,3,3,4,4,5,5};
            setSprite( 1, 1, 55, 29 );
            configureSprite( 1, 400, 103, 6, true, 5, colors );
            break;
        case 10:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 117, 99, 11, true, 3, null );
            break;
        case 11:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 84, 48, 11, false, 3, null );
            game.hero.walker.setSequence( upFrames );
            break;
        case 12:
            // Four images for three sprites. Image 1 (npc/xj) is the fixed picture that
            // updateTrapScene draws during phases 3 to 6. Sprites 1 and 2 are built from images 2
            // and 3.
            loadImages( new String[]{ "npc/yq", "npc/xj", "npc/z", "npc/z1" } );
            allocSprites( 3 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 69, 99, 16, true, 3, null );
            game.hero.walker.setSequence( downFrames );
            
            setSprite( 1, 2, 55, 29 );
            // Sprite 1 starts at x=221. updateTrapScene phase 6 walks it left until x equals
            // exactly 101, which takes 40 steps because 221 − 101 = 120 is a multiple of 3. Any
            // new start x must keep that difference divisible by 3, or the walk never stops.
            configureSprite( 1, 221, 140, 6, true, 5, new int[]{2,2,3,3,4,4,5,5} );
            setSprite( 2, 3, 42, 34 );
            // Sprite 2 and its six-entry array are advanced and painted by updateTrapScene only
            // from phase 7 on.
            configureSprite( 2, 104, 139, 6, true, 5, new int[]{1,1,1,2,2,2} );
            break;
        case 13:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 120, 105, 1, true, 3, null );
            break;
        case 14:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 87, 54, 1, false, 3, null );
            game.hero.walker.setSequence( upFrames );
            break;
        case 15:
            // Five images and five sprites. Sprites 0, 3 and 4 are configured with false, and the
            // hero is hidden and parked at (131, 47). updateCorpseScene reveals them in stages:
            // the hero, sprite 0 and sprite 3 at script position 83, and sprite 4 at 131.
            loadImages( new String[]{ "npc/yq", "npc/ph", "npc/jy", "npc/sf1", "npc/ph1" } );
            allocSprites( 5 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 87, 47, 1, false, 2, null );
            setSprite( 1, 1, 42, 45 );
            configureSprite( 1, 98, 119, 1, true, 0, null );
            setSprite( 2, 2, 20, 32 );
            configureSprite( 2, 143, 127, 1, true, 0, null );
            setSprite( 3, 3, 38, 34 );
            configureSprite( 3, 100, 48, 1, false, 2, null );
            setSprite( 4, 4, 77, 56 );
            // Ten entries. updateCorpseScene phase 8 ends sprite 4's effect when its sequenceIndex
            // reaches 10.
            configureSprite( 4, 80, 103, 1, false, 5, new int[]{1,1,1,1,1,2,2,2,2,2} );
            // updateCorpseScene makes the hero visible again in phase 3, once the script reaches
            // 83.
            game.hero.walker.setVisible( false );
            game.hero.placeAt( 131, 47, 1 );
            game.hero.walker.setSequence( downFrames );
            break;
        case 16:
            // Sprite 1 is built from image 1 (npc/jy). Image 2 (npc/cx) is drawn by drawSlide in
            // updateBackdoorScene phase 1, and sprite 1 is hidden when that slide completes.
            loadImages( new String[]{ "npc/yq", "npc/jy", "npc/cx" } );
            allocSprites( 2 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 114, 99, 1, true, 3, null );
            setSprite( 1, 1, 20, 32 );
            configureSprite( 1, 144, 127, 2, true, 0, null );
            break;
        case 17:
        // Variants 17 and 18 share this layout and differ only in their update method and panel.
        case 18:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 87, 54, 1, false, 3, null );
            break;
        case 19:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 126, 132, 11, true, 3, null );
            break;
        case 20:
            // Sprites 1 and 2 stand below and to the left of sprite 0. updateReturnScene walks
            // sprite 2 down to the hero's row, then walks both right onto the hero's x and hides
            // each one as it arrives.
            loadImages( new String[]{ "npc/yq", "npc/dt", "npc/jwh1" } );
            allocSprites( 3 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 120, 105, 1, false, 3, null );
            setSprite( 1, 1, 19, 30 );
            configureSprite( 1, 61, 192, 1, true, 2, null );
            setSprite( 2, 2, 20, 33 );
            configureSprite( 2, 87, 162, 1, true, 2, null );

            game.hero.walker.setSequence( upFrames );
            break;
        case 21:
            game.hero.walker.setSequence( downFrames );
            loadImages( new String[]{ "npc/yq", "npc/jwh1" } );
            allocSprites( 2 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 123, 156, 6, true, 2, null );
            setSprite( 1, 1, 20, 33 );
            // Sprite 1 starts 30 pixels above sprite 0 (y 126 against 156). In
            // updateTownArrivalScene phase 4 it therefore reaches y ≥ 230 last, after 35 steps to
            // 231 against 25 for sprite 0, and its arrival is what ends that phase.
            configureSprite( 1, 110, 126, 6, true, 2, null );
            break;
        case 22:
            // Shows the hero again. updateTownArrivalScene hides it in phase 4, on reaching y=230,
            // just before it chains into this variant.
            game.hero.walker.setVisible( true );
            loadImages( new String[]{ "npc/yq", "npc/jwh1" } );
            allocSprites( 2 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 112, 102, 1, true, 3, null );
            setSprite( 1, 1, 20, 33 );
            configureSprite( 1, 98, 137, 6, true, 2, null );
            break;
        case 23:
            // Five images but three sprites. Images 3 and 4 have no sprite: updateFightScene draws
            // image 3 as a fixed picture until phase 5 and slides image 4 in during phase 4.
            loadImages( new String[]{ "npc/yq", "npc/jwh1", "npc/ts", "npc/zj", "npc/hf" } );
            allocSprites( 3 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 93, 81, 11, false, 3, null );
            setSprite( 1, 1, 20, 33 );
            configureSprite( 1, 100, 148, 16, true, 3, null );
            setSprite( 2, 2, 18, 34 );
            configureSprite( 2, 127, 147, 1, false, 2, null );
            game.hero.walker.setSequence( downFrames );
            break;
        case 24:
            game.hero.walker.setSequence( rightFrames );
            loadImages( new String[]{ "npc/yq", "npc/ts" } );
            allocSprites( 2 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 91, 106, 6, false, 2, null );
            setSprite( 1, 1, 18, 34 );
            configureSprite( 1, 78, 76, 6, false, 2, null );
            break;
        case 25:
        case 27:
        // Sprite 0 is placed 24 pixels right of wherever the hero already stands, so the layout
        // depends on the position left by the previous scene or by changeMap. Only variant 25
        // configures it with true. Variants 26 and 27 also turn the hero to leftFrames.
        case 26:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            if( index==25 )
                configureSprite( 0, game.hero.getX()+24, game.hero.getY(), 11, true, 3, null );
            else {
                game.hero.walker.setSequence( leftFrames );
                configureSprite( 0, game.hero.getX()+24, game.hero.getY(), 11, false, 3, null );
            }
            break;
        case 28:
        case 29:
            game.hero.walker.setSequence( upFrames );
            // Both variants load the same three images. updateWomanScene and updateDragonScene
            // draw images 1 and 2 directly.
            loadImages( new String[]{ "npc/yq", "npc/cx", "npc/nk1" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            if( index==28 )
                configureSprite( 0, 93, 81, 11, false, 3, null );
            else {
                configureSprite( 0, 134, 203, 6, true, 2, null );
                // Replaces the upFrames set at the top of this case, because updateDragonScene
                // walks the hero downward.
                game.hero.walker.setSequence( downFrames );
            }
            break;
        case 30:
        case 36:
            loadImages( new String[]{ "npc/yq", "npc/ts" } );
            allocSprites( 2 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 182, 216, 11, true, 2, null );
            setSprite( 1, 1, 18, 34 );
            configureSprite( 1, 137, 216, 16, true, 2, null );
            break;
        case 31:
            // Six images for four sprites: sprite 2 uses image 3 and sprite 3 uses image 5. Images
            // 2 and 4 have no sprite. updateDragonFightScene draws image 2 during phases 3 to 11
            // and a clipped 18 by 35 piece of image 4 in phases 12 to 14.
            loadImages( new String[]{ "npc/yq", "npc/ts", "npc/ts3", "npc/yl1", "npc/yl", "npc/ylx" } );
            allocSprites( 4 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 182, 216, 11, false, 2, null );
            setSprite( 1, 1, 18, 34 );
            configureSprite( 1, 137, 216, 16, false, 2, null );
            setSprite( 2, 3, 125, 50 );
            // Twenty-four entries, for sprite 2. updateDragonFightScene phase 6 starts advancing
            // and painting sprite 2 once phaseB reaches 6.
            configureSprite( 2, 58, 15, 1, true, 5, new int[]{1,1,1,1,2,2,2,2,3,3,3,3,4,4,4,4,5,5,5,5,6,6,6,6} );
            setSprite( 3, 5, 78, 59 );
            // Twenty-two entries that rise from 1 to 6 and fall back. updateDragonFightScene phase
            // 14 keeps the clipped picture while sequenceIndex is below 13, then moves the sprite
            // down 4 pixels a frame, and ends the phase when sequenceIndex equals 22.
            configureSprite( 3, 87, 89, 1, false, 5, new int[]{1,1,2,2,3,3,4,4,5,5,6,6,5,5,4,4,3,3,2,2,1,1} );
            game.hero.walker.setSequence( upFrames );
            break;
        case 32:
            game.hero.walker.setSequence( leftFrames );
            // The same 22-entry array as variant 31, here on sprite 1, built from image 3
            // (npc/ylx) at x=2. updateWomanRevealScene draws images 1, 2 and 4 directly.
            loadImages( new String[]{ "npc/yq", "npc/cx", "npc/nk1", "npc/ylx", "npc/yl" } );
            allocSprites( 2 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 87, 54, 1, false, 3, null );
            setSprite( 1, 3, 78, 59 );
            configureSprite( 1, 2, 95, 1, false, 5, new int[]{1,1,2,2,3,3,4,4,5,5,6,6,5,5,4,4,3,3,2,2,1,1} );
            break;
        case 33:
            // Only sprite 0 is built. updateInjuredWomanScene draws images 1 to 5 itself: images 3
            // and 5 through drawSlide, images 2 and 4 through clipped draws, and image 1 as a
            // plain picture.
            loadImages( new String[]{ "npc/yq", "npc/nk2", "npc/yl", "npc/xx", "npc/jy", "npc/cx" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 54, 114, 6, true, 3, null );
            break;
        case 34:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 54, 63, 6, false, 3, null );
            game.hero.walker.setSequence( upFrames );
            break;
        case 35:
            loadImages( new String[]{ "npc/yq" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 135, 135, 6, true, 3, null );
            game.hero.walker.setSequence( upFrames );
            break;
        case 37:
            // updateFinalScene draws image 2 and a clipped part of image 1 on every frame.
            loadImages( new String[]{ "npc/yq", "npc/ts", "npc/jwh" } );
            allocSprites( 1 );
            setSprite( 0, 0, 20, 34 );
            configureSprite( 0, 123, 153, 6, true, 3, null );
            game.hero.walker.setSequence( upFrames );
        default:
        }
    }
    
    /**
     * Opens panel index on the owning screen, with true, for every index from 0 to 37 except 27;
     * variant 27 gets no panel. It clears game.scene.finished for exactly the variants whose phase
     * 0 polls checkReached: 3, 6, 8, 10, 12, 13, 16, 19, 29, 30 and 35. The other variants clear
     * the flag at the step that leads into their first checkReached phase. The chaining code calls
     * this right after initScene.
     */
    private void activateScene( int index )
    {
        switch( index )
        {
        case 0:
            game.createPanel( 0, true );
            break;
        case 1:
            game.createPanel( 1, true );
            break;
        case 2:
            game.createPanel( 2, true );
            break;
        case 3:
            game.createPanel( 3, true );
            game.scene.finished = false;
            break;
        case 4:
            game.createPanel( 4, true );
            break;
        case 5:
            game.createPanel( 5, true );
            break;
        case 6:
            game.createPanel( 6, true );
            game.scene.finished = false;
            break;
        case 7:
            game.createPanel( 7, true );
            break;
        case 8:
            game.createPanel( 8, true );
            game.scene.finished = false;
            break;
        case 9:
            game.createPanel( 9, true );
            break;
        case 10:
            game.createPanel( 10, true );
            game.scene.finished = false;
            break;
        case 11:
            game.createPanel( 11, true );
            break;
        case 12:
            game.createPanel( 12, true );
            game.scene.finished = false;
            break;
        case 13:
            game.createPanel( 13, true );
            game.scene.finished = false;
            break;
        case 14:
            game.createPanel( 14, true );
            break;
        case 15:
            game.createPanel( 15, true );
            break;
        case 16:
            game.createPanel( 16, true );
            game.scene.finished = false;
            break;
        case 17:
            game.createPanel( 17, true );
            break;
        case 18:
            game.createPanel( 18, true );
            break;
        case 19:
            game.createPanel( 19, true );
            game.scene.finished = false;
            break;
        case 20:
            game.createPanel( 20, true );
            break;
        case 21:
            game.createPanel( 21, true );
            break;
        case 22:
            game.createPanel( 22, true );
            break;
        case 23:
            game.createPanel( 23, true );
            break;
        case 24:
            game.createPanel( 24, true );
            break;
        case 25:
            game.createPanel( 25, true );
            break;
        case 26:
            game.createPanel( 26, true );
            break;
        case 28:
            game.createPanel( 28, true );
            break;
        case 29:
            game.createPanel( 29, true );
            game.scene.finished = false;
            break;
        case 30:
            game.createPanel( 30, true );
            game.scene.finished = false;
            break;
        case 31:
            game.createPanel( 31, true );
            break;
        case 32:
            game.createPanel( 32, true );
            break;
        case 33:
            game.createPanel( 33, true );
            break;
        case 34:
            game.createPanel( 34, true );
            break;
        case 35:
            game.createPanel( 35, true );
            game.scene.finished = false;
            break;
        case 36:
            game.createPanel( 36, true );
            break;
        case 37:
            game.createPanel( 37, true );
        default:
        }
    }

    /**
     * Called for each frame. It routes to the update method for the current variant, which both
     * draws and advances the scene, so drawing and state change happen together; a variant outside
     * 0 to 37 draws nothing. When an update method chains by changing variant during this call,
     * the new variant's phase 0 runs on the next paint.
     */
    public final void paint( Graphics g )
    {
        switch( variant ) {

        case 0:
            updateStartScene( g );
            break;
        case 1:
            updateGuardScene( g );
            break;
        case 2:
            updateForestScene( g );
            break;
        case 3:
            updateRecallScene( g );
            break;
        case 4:
            updateHuntScene( g );
            break;
        case 5:
            updateCaveScene( g );
            break;
        case 6:
            updateCaveFightScene( g );
            break;
        case 7:
            updateCaveOutScene( g );
            break;
        case 8:
            updateVillageScene( g );
            break;
        case 9:
            updateThiefScene( g );
            break;
        case 10:
            updateHouseScene( g );
            break;
        case 11:
            updateSparrowScene( g );
            break;
        case 12:
            updateTrapScene( g );
            break;
        case 13:
            updateForestHuntScene( g );
            break;
        case 14:
            updateCampScene( g );
            break;
        case 15:
            updateCorpseScene( g );
            break;
        case 16:
            updateBackdoorScene( g );
            break;
        case 17:
            updateWaitScene( g );
            break;
        case 18:
            updateSealScene( g );
            break;
        case 19:
            updateHouseRevisitScene( g );
            break;
        case 20:
            updateReturnScene( g );
            break;
        case 21:
            updateTownArrivalScene( g );
            break;
        case 22:
            updateDoorScene( g );
            break;
        case 23:
            updateFightScene( g );
            break;
        case 24:
            updateTempleScene( g );
            break;
        case 25:
            updateChaseScene( g );
            break;
        case 26:
            updateChestScene( g );
            break;
        case 27:
            updateDoorOpenScene( g );
            break;
        case 28:
            updateWomanScene( g );
            break;
        case 29:
            updateDragonScene( g );
            break;
        case 30:
            updateEnemyDescScene( g );
            break;
        case 31:
            updateDragonFightScene( g );
            break;
        case 32:
            updateWomanRevealScene( g );
            break;
        case 33:
            updateInjuredWomanScene( g );
            break;
        case 34:
            updateWarningScene( g );
            break;
        case 35:
            updateWatchScene( g );
            break;
        case 36:
            updateRainScene( g );
            break;
        case 37:
            updateFinalScene( g );
            break;
        default:
        }
    }

    /**
     * Runs in the phase order 0, 2, 1, 3: a narration line, a script wait, then sprite 0 walks
     * right onto the hero and is hidden, and finally the hint that marks the scene ready. Actors
     * are painted before the switch so that text scrolls draw over them.
     */
    private void updateStartScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );

        switch( phase )
        {
        case 0:
            if( drawTextScroll( g, "路上行走多日后，月琴稍露出疲态。",
                                game.talkImage ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 1:
            // Compares against the hero's x set in initScene case 0 (120). Starting from 100,
            // sprite 0 stops at 121 after seven steps.
            if( sprites[0].x < game.hero.getX() )
            {
                sprites[0].nextFrame();
                sprites[0].move(3,0);
            }
            else {
                sprites[0].setVisible(false);
                phase = 3;
            }
            break;
        case 2:
            if( game.scene.checkReached(36) )
                phase = 1;
            break;
        case 3:
            if( drawTextScroll( g, "提示：进小屋。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * The hero walks up to y ≤ 201. Sprite 0 then appears on the hero's spot and steps out until
     * it is 24 pixels to the left. After a script wait, two narration lines and a second wait,
     * sprite 0 turns right, walks back onto the hero and is hidden. Two hints follow, and only the
     * second sets sceneReady.
     */
    private void updateGuardScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        game.world.drawSprite( g );

        switch( phase )
        {
        case 0:
            // With 3-pixel steps the hero stops at the first y that is not above 201, which can be
            // up to 2 pixels past it; for example, from 203 it stops at 200.
            if( game.hero.getY() > 201 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
                sprites[0].setVisible( true );
                // Sprite 0 was configured elsewhere in initScene case 1, so setPosition moves it
                // onto the hero before it walks out.
                sprites[0].setPosition( game.hero.getX(), game.hero.getY() );
            }
            break;
        case 1:
            if( sprites[0].x > game.hero.walker.x - 24 )
            {
                sprites[0].nextFrame();
                sprites[0].move(-3,0);
            }
            else {
                sprites[0].setFrame( 6 );
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 293 ) )
                phase = 3;
            break;
        case 3:
            if( drawTextScroll( g, "看见两人疑惑的神色…", game.talkImage ) )
                phase = 4;
            break;
        case 4:
            if( drawTextScroll( g, "老人开始解释…", game.talkImage ) )
            {
                phase = 5;
                game.scene.finished = false;
            }
            break;
        case 5:
            if( game.scene.checkReached( 711 ) )
            {
                phase = 6;
                // Turns sprite 0 around so phase 6 walks it back onto the hero's x.
                sprites[0].setSequence( rightFrames );
            }
            break;
        case 6:
            if( sprites[0].x < game.hero.getX() )
            {
                sprites[0].nextFrame();
                sprites[0].move(3,0);
            }
            else {
                phase = 7;
                sprites[0].setVisible( false );
            }
            break;
        case 7:
            if( drawTextScroll( g, "提示：去森林找到孙超。", game.talkImage ) )
                phase = 8;
            break;
        case 8:
            if( drawTextScroll( g, "提示：在书僮处可以购买道具。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Phases run 0 to 5, then 61, then 6 to 8. Phase 61 is a narration line inserted between the
     * slide of image 1 in phase 5 and the script wait in phase 6. The hero walks left to x ≤ 126,
     * and sprite 0 appears on it and walks to 24 pixels to its right.
     */
    private void updateForestScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.hero.getX() > 126 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( -3, 0 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
                sprites[0].setVisible( true );
                sprites[0].setPosition( game.hero.getX(), game.hero.getY() );
            }
            break;
        case 1:
            if( sprites[0].x < game.hero.getX()+24 )
            {
                sprites[0].nextFrame();
                sprites[0].move(3,0);
            }
            else {
                sprites[0].setFrame( 6 );
                phase = 2;
            }
            break;
        case 2:
            if( drawTextScroll( g, "地上横躺着一个老人…", game.talkImage ) )
                phase = 3;
            break;
        case 3:
            if( drawTextScroll( g, "看起来四肢僵硬…", game.talkImage ) )
            {
                phase = 4;
                game.scene.finished = false;
            }
            break;
        case 4:
            if( game.scene.checkReached( 99 ) )
                phase = 5;
            break;
        case 61:
            if( drawTextScroll( g, "凌月琴施展法术…", game.talkImage ) )
            {
                phase = 6;
                game.scene.finished = false;
            }
            break;
        case 5:
            // After drawSlide, the hero and sprite 0 are painted a second time so they stay in
            // front of the sliding picture.
            if( drawSlide( images[1], 119, 212, 60, 48, g, 8 ) )
                phase = 61;
            game.hero.draw( g );
            sprites[0].paint( g );
            break;
        case 6:
            if( game.scene.checkReached( 225 ) )
            {
                phase = 7;
                sprites[0].setSequence( leftFrames );
            }
            break;
        case 7:
            if( sprites[0].x > game.hero.getX() )
            {
                sprites[0].nextFrame();
                sprites[0].move(-3,0);
            }
            else {
                phase = 8;
                sprites[0].setVisible( false );
            }
            break;
        case 8:
            if( drawTextScroll( g, "提示：深入森林寻找玄蜂王。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Waits for the script and wipes down. On a black screen it shows one narration line, and when
     * that finishes it turns itself into variant 4 on map (2, 1) instead of building a new
     * StoryScene.
     */
    private void updateRecallScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 44 ) )
                phase = 1;
            break;
        case 1:
            if( wipeDown( g ) )
                phase = 2;
            break;
        case 2:
            // Fills the whole 240 by 320 screen with black, covering the actors painted above, so
            // the narration stands alone.
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "两人回到孙超面前…", game.talkImage ) )
            {
                // Order of the switch: the map changes first, clearResources runs before initScene
                // reloads images and sprites for variant 4, activateScene opens panel 4, and phase
                // returns to 0 so updateHuntScene begins with its wipeUp.
                game.world.changeMap( 2, 1 );
                clearResources();
                variant = 4;
                initScene( variant );
                activateScene( variant );
                phase = 0;
            }
            break;
        }
    }

    /**
     * Opens with wipeUp, the counterpart of the wipeDown that ended variant 3. Sprite 1 is painted
     * on every frame but was configured with false. It first shows when the slide in phase 2
     * completes, which also increments the button bar. It then walks down and right and is hidden.
     * The phase order is 0, 1, 2, 31, 3, 4 and onward.
     */
    private void updateHuntScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );
        sprites[1].paint( g );        

        switch( phase )
        {
        case 0:
            if( wipeUp( g ) )
            {
                phase = 1;
                game.scene.finished = false;
            }
            break;
        case 1:
            if( game.scene.checkReached( 104 ) )
                phase = 2;
            break;
        case 2:
            if( drawSlide( images[1], 120, 212, 60, 48, g, 8 ) )
            {
                phase = 31;
                sprites[1].setVisible( true );
                game.buttonBar.increment();
            }
            break;
        case 31:
            if( drawTextScroll( g, "凌月琴施展法术…", game.talkImage ) )
            {
                phase = 3;
                game.scene.finished = false;
            }
            break;
        case 3:
            if( game.scene.checkReached( 248 ) )
                phase = 4;
            break;
        case 4:
            // From its configured y of 220, thirteen steps reach 259, the first value not below
            // 257.
            if( sprites[1].y < 257 )
            {
                sprites[1].nextFrame();
                sprites[1].move( 0, 3 );
            }
            else {
                sprites[1].setSequence( rightFrames );
                phase = 5;
            }
            break;
        case 5:
            if( sprites[1].x < 227 )
            {
                sprites[1].nextFrame();
                sprites[1].move( 3,0 );
            }
            else {
                sprites[1].setVisible( false );
                phase = 6;
                game.scene.finished = false;
            }
            break;
        case 6:
            if( game.scene.checkReached( 317 ) )
                phase = 7;
            break;
        case 7:
            // Sprite 0 walks left onto the hero's x and is hidden, leaving only the hero for the
            // hint.
            if( sprites[0].x > game.hero.getX() )
            {
                sprites[0].nextFrame();
                sprites[0].move(-3,0);
            }
            else {
                phase = 8;
                sprites[0].setVisible( false );
            }
            break;
        case 8:
            if( drawTextScroll( g, "提示：在森林中寻找盗贼营地。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Two copies of image 1 and one of image 2 are drawn first, so the actors appear over them.
     * The two drawAnimatedNpc calls run on every frame, whatever the phase.
     */
    private void updateCaveScene( Graphics g )
    {
        g.drawImage( images[1], 87, 107, 20 );
        g.drawImage( images[1], 135, 107, 20 );
        g.drawImage( images[2], 105, 120, 20 );
        sprites[0].paint( g );        
        game.hero.draw( g );
        game.world.drawSprite( g );

        game.world.drawAnimatedNpc( 1, 2, 150, 323, 16, 19, g, 4 );
        game.world.drawAnimatedNpc( 1, 3, 75, 323, 16, 19, g, 4 );

        switch( phase )
        {
        case 0:
            if( game.hero.getY() > 157 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
            }
            break;
        case 1:
            // Called with sprite 0, the hero's x plus 24, 6, and the hero's position, and polled
            // until it returns true. The finished flag is then cleared so the checkReached wait in
            // phase 2 can run. Several later scenes repeat this step.
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 39 ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Follows the same shape as updateRecallScene: a script wait, wipeDown, narration on black,
     * then an in-place switch to variant 7 on map (6, 1).
     */
    private void updateCaveFightScene( Graphics g )
    {
        g.drawImage( images[1], 78, 118, 20 );
        g.drawImage( images[1], 129, 118, 20 );
        g.drawImage( images[2], 105, 120, 20 );

        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 52 ) )
                phase = 1;
            break;
        case 1:
            if( wipeDown( g ) )
                phase = 2;
            break;
        case 2:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "被强夺带入盗贼首领帐内…", game.talkImage ) )
            {
                game.world.changeMap( 6, 1 );
                clearResources();
                variant = 7;
                initScene( variant );
                activateScene( variant );
                phase = 0;
            }
            break;
        }
    }

    /**
     * The hero walks up to y ≤ 167, sprite 0 slides in beside it, and sceneReady is set once the
     * script reaches 62. Image 1 is drawn first as fixed scenery.
     */
    private void updateCaveOutScene( Graphics g )
    {
        g.drawImage( images[1], 102, 126, 20 );

        game.hero.draw( g );
        sprites[0].paint( g );        
        game.world.drawSprite( g );

        switch( phase )
        {
        case 0:
            if( game.hero.getY() > 167 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
            }
            break;
        case 1:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 62 ) )
            {
                phase = 1;
                game.sceneReady = true;
            }
        }
    }

    /**
     * After the script wait, slideBackward is polled with sprite 0 and the hero's x until it
     * returns true, and the hint then marks the scene ready. updateHouseScene,
     * updateForestHuntScene and updateHouseRevisitScene follow the same three steps with other
     * script positions and hints.
     */
    private void updateVillageScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 392 ) )
                phase = 1;
            break;
        case 1:
            if( slideBackward( 0, game.hero.getX() ) )
                phase = 2;
            break;
        case 2:
            if( drawTextScroll( g, "提示：去森林中找到狰。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Sprite 1 moves 3 pixels left on every frame, outside the phase switch and with no stopping
     * test. Meanwhile the hero walks right to x ≥ 153, turns up to y ≤ 141, and sprite 0 slides in
     * on its left before the final script wait.
     */
    private void updateThiefScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        sprites[1].paint( g );
        game.world.drawSprite( g );

        sprites[1].nextFrame();
        sprites[1].move(-3,0);

        switch( phase )
        {
        case 0:
            if( game.hero.getX() < 153 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 3,0 );
            }
            else {
                phase = 1;
                game.hero.walker.setSequence( upFrames );
            }
            break;
        case 1:
            if( game.hero.getY() > 141 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                phase = 2;
                game.hero.walker.setFrame( 6 );
            }
            break;
        case 2:
            // Targets the hero's x minus 24, so sprite 0 ends up on the hero's left, where the
            // slideForward calls elsewhere use x plus 24.
            if( slideBackwardAt( 0, game.hero.getX()-24, 6, game.hero.getX(), game.hero.getY() ) )
            {
                phase = 3;
                game.scene.finished = false;
            }
            break;
        case 3:
            if( game.scene.checkReached( 19 ) )
                game.sceneReady = true;
            break;
        }
    }

    private void updateHouseScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 106 ) )
                phase = 1;
            break;
        case 1:
            if( slideBackward( 0, game.hero.getX() ) )
                phase = 2;
            break;
        case 2:
            if( drawTextScroll( g, "提示：回猎户小屋。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * The phase order is 0, 1, 21, 31, 2, 3, 4. After sprite 0 arrives, a script wait (21) and an
     * item line (31) come before the second script wait in phase 2. Sprite 0 then slides back, and
     * the hint sets sceneReady.
     */
    private void updateSparrowScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        game.world.drawSprite( g );

        switch( phase )
        {
        case 0:
            if( game.hero.getY() > 201 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
            }
            break;
        case 1:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 21;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 395 ) )
                phase = 3;
            break;
        case 3:
            if( slideBackward( 0, game.hero.getX() ) )
                phase = 4;
            break;
        case 4:
            if( drawTextScroll( g, "提示：去森林捕获雷兔。", game.talkImage ) )
                game.sceneReady = true;
            break;
        case 21:
            if( game.scene.checkReached( 309 ) )
                phase = 31;
            break;
        case 31:
            if( drawTextScroll( g, "得到：陷阱。", game.talkImage ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        }
    }

    /**
     * The hero walks down and right and pauses. Image 1 is shown from phase 3 to 6. The hero and
     * sprite 0 walk off the left edge and hide, and sprite 1 walks in to x=101. Both then return
     * facing right, sprite 0 steps down, and a final script wait ends the scene. From phase 7
     * sprite 2 animates on every frame, and the world sprite is painted after the switch only from
     * phase 4 on.
     */
    private void updateTrapScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        // Image 1 covers the narration in phase 3 through sprite 1's walk in phase 6; from phase
        // 7, sprite 2's animation takes over.
        if( phase >= 3 && phase <= 6 )
            g.drawImage( images[1], 127, 155, 20 );
        if( phase >= 7 )
        {
            sprites[2].nextFrame();
            sprites[2].paint( g );
        }

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 69 ) )
                phase = 1;
            break;
        case 1:
            if( game.hero.getY() < 134 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0,3 );
            }
            else {
                game.hero.walker.setSequence( rightFrames );
                phase = 2;
            }
            break;
        case 2:
            if( game.hero.getX() < 105 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 3,0 );
            }
            else {
                game.hero.walker.setFrame( 16 );
                // phaseB is shared with phase 7 and is not reset between them. If it is 0 on
                // entry, this test fails for values 0 to 5 and succeeds on the seventh frame,
                // leaving phaseB at 7. Phase 7's test (> 15) then waits ten frames, not sixteen.
                if( phaseB++ > 5 )
                    phase = 3;
            }
            break;
        case 3:
            if( drawTextScroll( g, "旻天将陷阱安置在狰曾出现的地方…", game.talkImage ) )
            {
                phase = 4;
                game.scene.finished = false;
            }
            break;
        case 4:
            if( game.scene.checkReached( 100 ) )
            {
                phase = 5;
                game.hero.walker.setSequence( leftFrames );
            }
            break;
        case 5:
            // Sprite 0 walks left from x=69 to exactly 3 in 22 steps and is then hidden. The phase
            // advances only when the hero reaches x ≤ 3, so sprite 0 may stay hidden for several
            // frames first.
            if( sprites[0].x > 3 )
            {
                sprites[0].nextFrame();
                sprites[0].move(-3,0);
            }
            else {
                sprites[0].setVisible( false );
            }

            if( game.hero.getX() > 3 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( -3,0 );
            }
            else {
                game.hero.walker.setVisible( false );
                phase = 6;
            }
            break;
        case 6:
            // sprites[1] is not in the paint list at the top of this method, so it is drawn only
            // while it walks here; once it reaches 101, this method stops drawing it.
            if( sprites[1].x != 101 )
            {
                sprites[1].paint( g );
                sprites[1].nextFrame();
                sprites[1].move(-3,0);
            }
            else {
                phase = 7;
                game.hero.walker.setVisible( true );
                sprites[0].setVisible( true );
                game.hero.walker.setSequence( rightFrames );
                sprites[0].setSequence( rightFrames );
            }
            break;
        case 7:
            if( phaseB++ > 15 )
                phase = 8;
            break;
        case 8:
            if( game.hero.getX() < 81 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 3,0 );
            }
            else {
                game.hero.walker.setFrame( 16 );
            }

            // The phase advances on sprite 0 alone. From x=3, thirty-three steps bring it to 102.
            // The hero, tested separately above, holds frame 16 once it passes 81.
            if( sprites[0].x < 101 )
            {
                sprites[0].nextFrame();
                sprites[0].move(3,0);
            }
            else {
                sprites[0].setSequence( downFrames );
                phase = 9;
            }
            break;
        case 9:
            // Sprite 0's y is still 99 from initScene, so four steps bring it to 111, and it rests
            // on frame 1.
            if( sprites[0].y < 110 )
            {
                sprites[0].nextFrame();
                sprites[0].move(0,3);
            }
            else {
                sprites[0].setFrame( 1 );
                game.scene.finished = false;
                phase = 10;
            }
            break;
        case 10:
            if( game.scene.checkReached( 122 ) )
                game.sceneReady = true;
            break;
        }

        // Painted last, over everything drawn in the switch, and only after the trap narration has
        // started (phase 4 on).
        if( phase > 3 )
            game.world.drawSprite( g );
    }

    private void updateForestHuntScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 79 ) )
                phase = 1;
            break;
        case 1:
            if( slideBackward( 0, game.hero.getX() ) )
                phase = 2;
            break;
        case 2:
            if( drawTextScroll( g, "提示：去盗贼营地找石峰算帐。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * The hero walks up and sprite 0 slides in. Three script waits follow, separated by pairs of
     * narration lines, then a wipeDown into narration on black and an in-place switch to variant
     * 15 on map (5, 4).
     */
    private void updateCampScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        game.world.drawSprite( g );

        switch( phase )
        {
        case 0:
            if( game.hero.getY() > 165 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
            }
            break;
        case 1:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 16 ) )
                phase = 3;
            break;
        case 3:
            if( drawTextScroll( g, "看到两人还活着…", game.talkImage ) )
                phase = 4;
            break;
        case 4:
            if( drawTextScroll( g, "贼首露出不可置信的神色…", game.talkImage ) )
            {
                phase = 5;
                game.scene.finished = false;
            }
            break;
        case 5:
            if( game.scene.checkReached( 169 ) )
                phase = 6;
            break;
        case 6:
            if( drawTextScroll( g, "啊…妖…怪…救命……", game.talkImage ) )
                phase = 7;
            break;
        case 7:
            if( drawTextScroll( g, "突然从帐外传来一阵惨叫…", game.talkImage ) )
            {
                phase = 8;
                game.scene.finished = false;
            }
            break;
        case 8:
            if( game.scene.checkReached( 206 ) )
                phase = 9;
            break;
        case 9:
            if( wipeDown( g ) )
                phase = 10;
            break;
        case 10:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "与此同时，帐外…", game.talkImage ) )
            {
                // After this, variant 15's setup hides the hero and places it at (131, 47) for the
                // corpse scene.
                game.world.changeMap( 5, 4 );
                clearResources();
                variant = 15;
                initScene( variant );
                activateScene( variant );
                phase = 0;
            }
            break;
        }
    }

    /**
     * Sprites are painted in the order 0, 3, 1, 2, 4, so later ones overlap earlier ones. Actors
     * are revealed at script positions 83, 97, 108 and 131. Sprite 3 steps down, sprite 4 plays
     * its ten-entry effect while sprite 1 is hidden, and finally the hero and sprite 0 walk down
     * together before the last script wait.
     */
    private void updateCorpseScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        sprites[3].paint( g );        
        sprites[1].paint( g );        
        sprites[2].paint( g );        
        sprites[4].paint( g );        

        switch( phase )
        {
        case 0:
            if( wipeUp( g ) )
                phase = 1;
            break;
        case 1:
            if( drawTextScroll( g, "只见遍地尸体…", game.talkImage ) )
                phase = 2;
            break;
        case 2:
            if( drawTextScroll( g, "两个神貌异常的魔族站在中央…", game.talkImage ) )
            {
                phase = 3;
                game.scene.finished = false;
            }
            break;
        case 3:
            if( game.scene.checkReached( 83 ) )
            {
                phase = 4;
                sprites[0].setVisible( true );
                game.hero.walker.setVisible( true );
                sprites[3].setVisible( true );
                game.scene.finished = false;
            }
            break;
        case 4:
            if( game.scene.checkReached( 97 ) )
            {
                sprites[1].setFrame( 2 );
                sprites[2].setFrame( 2 );
                phase = 5;
                game.scene.finished = false;
            }
            break;
        case 5:
            if( game.scene.checkReached( 108 ) )
                phase = 6;
            break;
        case 6:
            // From its configured y of 48, thirteen steps reach 87, the first value not below 85.
            // Sprite 3 then rests on frame 1.
            if( sprites[3].y < 85 )
            {
                sprites[3].nextFrame();
                sprites[3].move(0,3);
            }
            else {
                sprites[3].setFrame( 1 );
                game.scene.finished = false;
                phase = 7;
            }
            break;
        case 7:
            if( game.scene.checkReached( 131 ) )
            {
                phase = 8;
                sprites[4].setVisible( true );
                sprites[1].setVisible( false );
            }
            break;
        case 8:
            {
                sprites[4].nextFrame();
                // Ends when sequenceIndex reaches 10, the length of sprite 4's array. Sprite 1,
                // hidden when the effect began, is shown again, sprite 3 is hidden, and the button
                // bar is incremented once.
                if( sprites[4].sequenceIndex == 10 )
                {
                    sprites[4].setVisible( false );
                    sprites[1].setVisible( true );
                    sprites[3].setVisible( false );
                    game.buttonBar.increment();
                    game.scene.finished = false;
                    phase = 9;
                }
            }
            break;
        case 9:
            if( game.scene.checkReached( 181 ) )
                phase = 10;
            break;
        case 10:
            if( drawTextScroll( g, "眼见这些魔族如此凶残…", game.talkImage ) )
                phase = 11;
            break;
        case 11:
            if( drawTextScroll( g, "旻天再也忍耐不住…", game.talkImage ) )
                phase = 12;
            break;
        case 12:
            // The hero and sprite 0 take the same steps from y=47. Nineteen steps reach 104, the
            // first value not below 102, and both are set to frame 1.
            if( game.hero.getY() < 102 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0,3 );
                sprites[0].nextFrame();
                sprites[0].move(0,3);
            }
            else {
                phase = 13;
                sprites[0].setFrame( 1 );
                game.hero.walker.setFrame( 1 );
                game.scene.finished = false;
            }
            break;
        case 13:
            if( game.scene.checkReached( 210 ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * After a script wait, image 2 slides in and sprite 1 is hidden. After a second wait,
     * slideForwardOnly is polled for sprite 0 with the hero's x; when it returns true, sprite 0 is
     * hidden and the hint marks the scene ready.
     */
    private void updateBackdoorScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        sprites[1].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 41 ) )
                phase = 1;
            break;
        case 1:
            if( drawSlide( images[2], 122, 112, 64, 63, g, 8 ) )
            {
                phase = 2;
                sprites[1].setVisible( false );
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 125 ) )
                phase = 3;
            break;
        case 3:
            if( slideForwardOnly( 0,game.hero.getX() ) )
            {
                phase = 4;
                sprites[0].setVisible( false );
            }
            break;
        case 4:
            if( drawTextScroll( g, "提示：去帐篷内探索秘库入口。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * The phase order is 0, 3, 4, 1, 2, 5: sprite 0 slides in, two narration lines, a script wait,
     * sprite 0 slides back, then the hint. The finished flag is cleared only when phase 4 hands
     * over to the wait in phase 1.
     */
    private void updateWaitScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
                phase = 3;
            break;
        case 1:
            if( game.scene.checkReached( 23 ) )
                phase = 2;
            break;
        case 2:
            if( slideBackward( 0, game.hero.getX() ) )
                phase = 5;
            break;
        case 3:
            if( drawTextScroll( g, "揭开座椅上的毯子…", game.talkImage ) )
                phase = 4;
            break;
        case 4:
            if( drawTextScroll( g, "果然发现一道暗门…", game.talkImage ) )
            {
                phase = 1;
                game.scene.finished = false;
            }
            break;
        case 5:
            if( drawTextScroll( g, "提示：进去看看。", game.talkImage ))
                game.sceneReady = true;
        }
    }

    /**
     * The phase order is 0, 1, 21, 2: sprite 0 slides in, a narration line, an item line that
     * clears the finished flag, then the script wait that sets sceneReady.
     */
    private void updateSealScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );

        switch( phase )
        {
        case 0:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
                phase = 1;
            break;
        case 1:
            if( drawTextScroll( g, "撕掉坛子上的封印…", game.talkImage ) )
                phase = 21;
            break;
        case 2:
            if( game.scene.checkReached( 63 ) )
                game.sceneReady = true;
            break;
        case 21:
            if( drawTextScroll( g, "得到：祈雨珠。", game.talkImage ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        }
    }

    private void updateHouseRevisitScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 32 ) )
                phase = 1;
            break;
        case 1:
            if( slideBackward( 0, game.hero.getX() ) )
                phase = 2;
            break;
        case 2:
            if( drawTextScroll( g, "提示：回猎户小屋。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * The hero walks up to y ≤ 189, sprite 0 slides in, and the script is waited on. Sprite 2 then
     * comes down to the hero's row, and sprites 2 and 1 walk right onto the hero's x and are
     * hidden before the hint.
     */
    private void updateReturnScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );
        sprites[1].paint( g );
        sprites[2].paint( g );

        switch( phase )
        {
        case 0:
            if( game.hero.getY() > 189 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
            }
            break;
        case 1:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 287 ) )
                phase = 3;
            break;
        case 3:
            // The result is ignored: sprite 0 is stepped back on every frame of this phase, and
            // the phase changes on sprite 2's arrival alone.
            slideBackward( 0, game.hero.getX() );

            if( sprites[2].y < game.hero.getY() )
            {
                sprites[2].nextFrame();
                sprites[2].move(0,3);
            }
            else {
                sprites[2].setSequence( rightFrames );
                phase = 4;
            }
            break;
        case 4:
            if( sprites[2].x < game.hero.getX() )
            {
                sprites[2].nextFrame();
                sprites[2].move(3,0);
            }
            else {
                sprites[2].setVisible( false );
            }

            // Phase 5 starts when sprite 1 reaches the hero's x. Sprite 2 starts 26 pixels further
            // right (87 against 61) and moves on the same frames, so it has already arrived and
            // been hidden by then.
            if( sprites[1].x < game.hero.getX() )
            {
                sprites[1].nextFrame();
                sprites[1].move(3,0);
            }
            else {
                sprites[1].setVisible( false );
                phase = 5;
            }
            break;
        case 5:
            if( drawTextScroll( g, "提示：往东走到舜城。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Sprite 1 is painted before the hero and sprite 0, so it appears behind them. Two narration
     * lines run on black, and the music starts as the second one ends. wipeUp reveals the scene,
     * and after a script wait all three walk down and hide before wipeDown chains into variant 22
     * on map (9, 3).
     */
    private void updateTownArrivalScene( Graphics g )
    {
        sprites[1].paint( g );
        game.hero.draw( g );
        sprites[0].paint( g );

        switch( phase )
        {
        case 0:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "经历数日的旅途，终于到达舜城…", game.talkImage ) )
                phase = 1;
            break;
        case 1:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "并随着姬文焕参见汤王…", game.talkImage ) )
            {
                phase = 2;
                // A static call on GameMidlet, unlike the playMusic calls made through
                // game.midlet. It runs once, as the narration gives way to the wipe.
                GameMidlet.startMusic();
            }
            break;
        case 2:
            if( wipeUp( g ) )
            {
                phase = 3;
                game.scene.finished = false;
            }
            break;
        case 3:
            if( game.scene.checkReached( 439 ) )
                phase = 4;
            break;
        case 4:
            if( game.hero.getY() < 230 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, 3 );
            }
            else
                game.hero.walker.setVisible( false );

            if( sprites[0].y < 230 )
            {
                sprites[0].nextFrame();
                sprites[0].move( 0, 3 );
            }
            else {
                sprites[0].setVisible( false );
            }

            if( sprites[1].y < 230 )
            {
                sprites[1].nextFrame();
                sprites[1].move( 0, 3 );
            }
            else {
                sprites[1].setVisible( false );
                phase = 5;
            }
            break;
        case 5:
            if( wipeDown( g ) )
            {
                game.world.changeMap( 9, 3 );
                clearResources();
                variant = 22;
                initScene( variant );
                activateScene( variant );
                phase = 0;
            }
            break;
        }
    }

    /**
     * The phase order is 0, 11, 1, 2, 30, 3: wipeUp, a narration line, a script wait, then sprite
     * 1 walks down and right and is hidden. Completion of sprite 0's slideBackward alone marks the
     * scene ready.
     */
    private void updateDoorScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        sprites[1].paint( g );        

        switch( phase )
        {
        case 0:
            if( wipeUp( g ) )
                phase = 11;
            break;
        case 11:
            if( drawTextScroll( g, "刚出王宫，凌月琴立刻展颜舒色。", game.talkImage ) )
            {
                phase = 1;
                game.scene.finished = false;
            }
            break;
        case 1:
            if( game.scene.checkReached( 338 ) )
                phase = 2;
            break;
        case 2:
            // From its configured y of 137, twenty-nine steps land exactly on 224.
            if( sprites[1].y < 224 )
            {
                sprites[1].nextFrame();
                sprites[1].move( 0, 3 );
            }
            else {
                phase = 30;
                sprites[1].setSequence( rightFrames );
            }
            break;
            
        case 30:
            // From x=98, ten steps reach 128, the first value not below 127.
            if( sprites[1].x < 127 )
            {
                sprites[1].nextFrame();
                sprites[1].move( 3, 0 );
            }
            else {
                sprites[1].setVisible( false );
                phase = 3;
            }
            break;
        case 3:
            if( slideBackward( 0,game.hero.getX() ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Image 3 is drawn as a fixed picture until phase 5, and the slide of image 4 in phase 4
     * reveals sprite 2. After three narration lines and a script wait, sprite 1 walks left and
     * hides. Sprite 0 slides back while sprite 2 walks down to the hero's row, sprite 2 then
     * slides back itself, and the hint ends the scene.
     */
    private void updateFightScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[1].paint( g );        
        sprites[2].paint( g );
        sprites[0].paint( g );

        if( phase < 5 )
            g.drawImage( images[3], 134, 151, 20 );
        
        switch( phase )
        {
        case 0:
            if( game.hero.getY() < 183 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, 3 );
            }
            else {
                game.hero.walker.setSequence( rightFrames );
                phase = 1;
            }
            break;
        case 1:
            if( game.hero.getX() < 102 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 3, 0 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 2;
            }
            break;
        case 2:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 3;
                game.scene.finished = false;
            }
            break;
        case 3:
            if( game.scene.checkReached( 113 ) )
                phase = 4;
            break;
        case 4:
            if( drawSlide( images[4], 115, 139, 60, 48, g, 8 ) )
            {
                phase = 5;
                sprites[2].setVisible( true );
            }

            // Painted again after the slide so sprite 0 stays in front of the sliding picture; the
            // hero is not painted again.
            sprites[0].paint( g );
            break;
        case 5:
            if( drawTextScroll( g, "凌月琴施展法术后…", game.talkImage ) )
                phase = 6;
            break;
        case 6:
            if( drawTextScroll( g, "江天师立刻大汗直冒…", game.talkImage ) )
                phase = 7;
            break;
        case 7:
            if( drawTextScroll( g, "片刻就恢复了清醒…", game.talkImage ) )
            {
                phase = 8;
                game.scene.finished = false;
            }
            break;
        case 8:
            if( game.scene.checkReached( 602 ) )
                phase = 9;
            break;
        case 9:
            // From its configured x of 100, twenty steps reach 40, the first value not above 41.
            if( sprites[1].x > 41 )
            {
                sprites[1].nextFrame();
                sprites[1].move( -3, 0 );
            }
            else {
                sprites[1].setVisible( false );
                phase = 10;
                game.scene.finished = false;
            }
            break;
        case 10:
            if( game.scene.checkReached( 614 ) )
                phase = 11;
            break;
        case 11:
            // The result is ignored; phase 12 is entered when sprite 2 reaches the hero's row, and
            // sprite 2's own slideBackward then gates the hint.
            slideBackward( 0, game.hero.getX() );

            if( sprites[2].y < game.hero.getY() )
            {
                sprites[2].nextFrame();
                sprites[2].move(0,3);
            }
            else {
                phase = 12;
            }
            break;
        case 12:
            if( slideBackward( 2, game.hero.getX() ) )
                phase = 13;
            break;
        case 13:
            if( drawTextScroll( g, "提示：从舜城东面去郊外。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * The hero walks right to x ≥ 75, down to y ≥ 213 and right to x ≥ 162. Sprites 1 and 0 slide
     * in on either side of it. After a script wait, the hero and sprite 0 walk up out of view.
     * wipeDown then shows the hero again, changes to map (15, 1), starts the "gl" music, chains
     * into variant 25 and increments the button bar.
     */
    private void updateTempleScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        sprites[1].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.hero.getX() < 75 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 3, 0 );
            }
            else {
                game.hero.walker.setSequence( downFrames );
                phase = 1;
            }
            break;
        case 1:
            if( game.hero.getY() < 213 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, 3 );
            }
            else {
                game.hero.walker.setSequence( rightFrames );
                phase = 2;
            }
            break;
        case 2:
            if( game.hero.walker.x < 162 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 3, 0 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 3;
            }
            break;
        case 3:
            // The result is ignored: phase 4 waits only for sprite 0's slideForward below, and
            // sprite 1 keeps being stepped meanwhile.
            slideBackwardAt( 1, game.hero.getX()-24,6,game.hero.getX(), game.hero.getY() );

            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 4;
                game.scene.finished = false;
            }
            break;
        case 4:
            if( game.scene.checkReached( 94 ) )
            {
                game.hero.walker.setSequence( upFrames );
                sprites[0].setSequence( leftFrames );
                phase = 5;
            }
            break;
        case 5:
            if( game.hero.getY() > 198 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move(0, -3);
            }
            else {
                game.hero.walker.setVisible( false );
            }

            // Phase 6 starts when sprite 0 reaches x ≤ 162 and turns up, whether or not the hero
            // has yet reached y ≤ 198 and been hidden.
            if( sprites[0].x > 162 )
            {
                sprites[0].nextFrame();
                sprites[0].move(-3, 0);
            }
            else {
                sprites[0].setSequence( upFrames );
                phase = 6;
            }
            break;
        case 6:
            if( sprites[0].y > 198 )
            {
                sprites[0].nextFrame();
                sprites[0].move(0, -3);
            }
            else {
                sprites[0].setVisible( false );
                phase = 7;
            }
            break;
        case 7:
            if( wipeDown( g ) )
            {
                // The hero was hidden in phase 5; it is shown again here, before the map and
                // variant change, so it is visible when variant 25 starts.
                game.hero.walker.setVisible( true );
                game.world.changeMap( 15, 1 );
                game.midlet.playMusic( "gl", true );
                clearResources();
                variant = 25;
                initScene( variant );
                activateScene( variant );
                phase = 0;
                game.buttonBar.increment();
            }
            break;
        }
    }

    /**
     * A narration line on black starts the music. Then come wipeUp and a script wait. Sprite 0
     * slides back and is hidden, and the hint marks the scene ready.
     */
    private void updateChaseScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "两人进入古陵…", game.talkImage ) )
            {
                phase = 1;
                GameMidlet.startMusic();
            }
            break;
        case 1:
            if( wipeUp( g ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 24 ) )
                phase = 3;
            break;
        case 3:
            if( slideBackward( 0, game.hero.getX() ) )
            {
                phase = 4;
                sprites[0].setVisible( false );
            }
            break;
        case 4:
            if( drawTextScroll( g, "提示：在古陵中寻找黄色包裹。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * The hero walks left to x ≤ 30 and up to y ≤ 102, and sprite 0 slides in beside it. When it
     * arrives the button bar is incremented and the item hint shows. After a script wait, sprite 0
     * slides back and hides before the last hint.
     */
    private void updateChestScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        game.world.drawSprite( g );

        switch( phase )
        {
        case 0:
            if( game.hero.getX() > 30 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( -3, 0 );
            }
            else {
                game.hero.walker.setSequence( upFrames );
                phase = 1;
            }
            break;
        case 1:
            if( game.hero.getY() > 102 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 2;
            }
            break;
        case 2:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 3;
                game.buttonBar.increment();
            }
            break;
        case 3:
            if( drawTextScroll( g, "提示：得到黄色包裹。", game.talkImage ) )
            {
                phase = 4;
                game.scene.finished = false;
            }
            break;
        case 4:
            if( game.scene.checkReached( 70 ) )
                phase = 5;
            break;
        case 5:
            if( slideBackward( 0, game.hero.getX() ) )
            {
                sprites[0].setVisible( false );
                phase = 6;
            }
            break;
        case 6:
            if( drawTextScroll( g, "提示：打开铜门。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Draws only the hero; sprite 0, which initScene builds for variant 27, is never painted here.
     * Two narration lines follow. There is no checkReached wait, and activateScene opens no panel
     * for this variant.
     */
    private void updateDoorOpenScene( Graphics g )
    {
        game.hero.draw( g );

        switch( phase )
        {
        case 0:
            if( drawTextScroll( g, "旻天打开铜门…", game.talkImage ) )
                phase = 1;
            break;
        case 1:
            if( drawTextScroll( g, "只觉一股阴气扑面而来…", game.talkImage ) )
                phase = 2;
            break;
        case 2:
            // Sets sceneReady again on every later frame while phase stays 2.
            game.sceneReady = true;
            break;
        }
    }

    /**
     * Image 2 is drawn from phase 6 on, after the slide of image 1 in phase 5 completes, so a
     * fixed picture remains once the slide is over.
     */
    private void updateWomanScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        if( phase >= 6 )
            g.drawImage( images[2], 110, 151, 20 );

        switch( phase )
        {
        case 0:
            if( game.hero.getY() > 204 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
            }
            break;
        case 1:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
                phase = 2;
            break;
        case 2:
            if( drawTextScroll( g, "一具被铁索和符咒封印的棺材…", game.talkImage ) )
                phase = 3;
            break;
        case 3:
            if( drawTextScroll( g, "正向外散发出灼热的气息…", game.talkImage ) )
            {
                phase = 4;
                game.scene.finished = false;
            }
            break;
        case 4:
            if( game.scene.checkReached( 81 ) )
                phase = 5;
            break;
        case 5:
            if( drawSlide( images[1], 89, 139, 64, 63, g, 8 ) )
                phase = 6;
            break;
        case 6:
            if( drawTextScroll( g, "突然出现的女人…", game.talkImage ) )
                phase = 7;
            break;
        case 7:
            if( drawTextScroll( g, "面容十分丑陋恐怖…", game.talkImage ) )
            {
                phase = 8;
                game.scene.finished = false;
            }
            break;
        case 8:
            if( game.scene.checkReached( 87 ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Image 2 is drawn only before phase 2, that is, until the slide of image 1 completes. After a
     * second script wait, the hero and sprite 0 walk down to y ≥ 250 and hide. wipeDown then
     * changes to map (16, 2) and shows the hero without changing variant, and wipeUp on the new
     * map marks the scene ready.
     */
    private void updateDragonScene( Graphics g )
    {
        if( phase < 2 )
            g.drawImage( images[2], 109, 150, 20 );

        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 50 ) )
                phase = 1;
            break;
        case 1:
            if( drawSlide( images[1], 88, 138, 64, 63, g, 8 ) )
            {
                phase = 2;
                game.scene.finished = false;
            }            
            break;
        case 2:
            if( game.scene.checkReached( 68 ) )
                phase = 3;
            break;
        case 3:
            if( game.hero.getY() < 250 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, 3 );
            }
            else {
                game.hero.walker.setVisible( false );
            }

            // The phase advances on sprite 0 alone. From its configured y of 203, sixteen steps
            // reach 251.
            if( sprites[0].y < 250 )
            {
                sprites[0].nextFrame();
                sprites[0].move( 0, 3 );
            }
            else {
                sprites[0].setVisible( false );
                phase = 4;
            }            
            break;
        case 4:
            if( wipeDown( g ) )
            {
                game.world.changeMap( 16, 2 );
                game.hero.walker.setVisible( true );
                phase = 5;
            }
            break;
        case 5:
            if( wipeUp( g ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * After two script waits, slideForwardOnly for sprite 1 runs alongside slideBackward for
     * sprite 0. Sprite 0's result alone advances to the hint, and both sprites are hidden at that
     * point.
     */
    private void updateEnemyDescScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        sprites[1].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 76 ) )
                phase = 1;
            break;
        case 1:
            if( drawTextScroll( g, "描述了敌人的形貌…", game.talkImage ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 187 ) )
                phase = 3;
            break;
        case 3:
            // The result is ignored, so sprite 1 may still be moving when sprite 0 finishes and
            // both are hidden.
            slideForwardOnly( 1, game.hero.getX() );

            if( slideBackward( 0, game.hero.getX() ) )
            {
                phase = 4;
                sprites[0].setVisible( false );
                sprites[1].setVisible( false );
            }
            break;
        case 4:
            if( drawTextScroll( g, "提示：去上方祭天坛祈雨。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Runs phases 0 to 22. The hero walks up, sprites 0 and 1 take places on either side of it,
     * and sprite 1 climbs away and hides. Narration and a script wait lead to the lightning phase,
     * then five narration lines on black, a wipeUp, sprite 3's effect, four more lines, sprite 1
     * walking left and hiding with a button-bar increment, a last wait, sprite 0 leaving, and the
     * hint.
     */
    private void updateDragonFightScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        sprites[1].paint( g );        

        // True only in phase 12. The clip limits drawing to the 18 by 35 block at (112, 101) and
        // is then reset to the full 240 by 320 screen, which later draws rely on. Anchor 20 is
        // top-left, and the image sits at the clip's corner, so the image's top-left 18 by 35
        // pixels show.
        if( phase >= 12 && phase < 13 )
        {
            g.setClip( 112, 101, 18, 35 );
            g.drawImage( images[4], 112, 101, 20 );
            g.setClip( 0, 0, 240, 320 );
        }

        // Image 2 stays on screen from the first narration line in phase 3 until the wipeUp in
        // phase 12.
        if( phase >= 3 && phase < 12 )
            g.drawImage( images[2], 126, 96, 20 );
        game.world.drawSprite( g );

        switch( phase )
        {
        case 0:
            if( game.hero.getY() > 138 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
            }
            break;
        case 1:
            // The result is ignored; the phase advances on sprite 1's slideForward, and sprite 1
            // then turns up to climb away.
            slideBackwardAt( 0,game.hero.getX()-24,6,game.hero.getX(), game.hero.getY() );

            if( slideForward( 1, game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 2;
                sprites[1].setSequence( upFrames );
            }            
            break;
        case 2:
            // Sprite 1 starts this phase at the row it slid to beside the hero and climbs in
            // 3-pixel steps to y ≤ 102 before it is hidden.
            if( sprites[1].y > 102 )
            {
                sprites[1].nextFrame();
                sprites[1].move( 0, -3 );
            }
            else {
                phase = 3;
                sprites[1].setVisible( false );
            }
            break;
        case 3:
            if( drawTextScroll( g, "江天师在台上施法…", game.talkImage ) )
                phase = 4;
            break;
        case 4:
            if( drawTextScroll( g, "手拿指尘剑和雨符，念念有词…", game.talkImage ) )
            {
                phase = 5;
                game.scene.finished = false;
            }
            break;
        case 5:
            if( game.scene.checkReached( 33 ) )
                phase = 6;
            break;

        case 6:
            // lightning: flash the screen on every other frame
            if( phaseB >= 6 )
            {
                // If phaseB is 0 on entry, sprite 2 is advanced and painted from the seventh frame
                // of this phase on. On frames where the test below fills the screen black, that
                // fill covers it.
                sprites[2].nextFrame();
                sprites[2].paint( g );
            }

            // The test uses phaseB before it is incremented, so with phaseB starting at 0 the
            // black fill falls on the 1st, 3rd, 5th and later odd frames of the phase.
            if( phaseB++%2 == 0 )
            {
                g.setColor( 0 );
                g.fillRect( 0, 0, 240, 320 );
            }

            // phaseB passes 6 only once, on the frame whose test used 5, so the button bar is
            // incremented exactly once.
            if( phaseB == 6 )
                game.buttonBar.increment();
            // Here the finished flag is cleared at phaseB 30, partway through the phase, rather
            // than on entry to the wait as in the other phases.
            if( phaseB == 30 )
                game.scene.finished = false;

            if( game.scene.checkReached( 44 ) )
            {
                phase = 7;
                sprites[2].setVisible( false );
            }
            break;
        case 7:
            // Phases 7 to 11 each paint the screen black first, so their narration appears on
            // black with no actors visible.
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "天空中风雷大作…", game.talkImage ) )
                phase = 8;
            break;
        case 8:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "但雨迟迟不肯落下…", game.talkImage ) )
                phase = 9;
            break;
        case 9:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "只见雷光一闪…", game.talkImage ) )
                phase = 10;
            break;
        case 10:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "空中浮现出一条龙的身影…", game.talkImage ) )
                phase = 11;
            break;
        case 11:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );
            if( drawTextScroll( g, "应龙：别慌，我化为人形和你交谈。", game.talkImage ) )
            {
                phase = 12;
                sprites[1].setVisible( true );
                // Sprite 1 is shown on frame 11 as phase 12 begins. The clipped draw at the top of
                // this method shows image 4 during that phase's wipeUp.
                sprites[1].setFrame( 11 );
            }
            break;
        case 12:
            if( wipeUp( g ) )
            {
                phase = 13;
                game.scene.finished = false;
            }
            break;
        case 13:
            if( game.scene.checkReached( 481 ) )
            {
                phase = 14;
                sprites[3].setVisible( true );
            }


            // Phase 13 repeats the clipped draw itself, because the draw at the top of the method
            // covers phase 12 only.
            g.setClip( 112, 101, 18, 35 );
            g.drawImage( images[4], 112, 101, 20 );
            g.setClip( 0, 0, 240, 320 );
            break;
        case 14:
            // sequenceIndex is read before nextFrame. Once the index reaches 13, sprite 3 starts
            // moving on the following frame and the clipped picture stops being drawn.
            if( sprites[3].sequenceIndex < 13 )
            {
                g.setClip( 112, 101, 18, 35 );
                g.drawImage( images[4], 112, 101, 20 );
                g.setClip( 0, 0, 240, 320 );                
            }
            else
                sprites[3].move(0,4);

            sprites[3].nextFrame();
            sprites[3].paint( g );
            if( sprites[3].sequenceIndex == 22 )
                phase = 15;
            break;
        case 15:
            if( drawTextScroll( g, "言毕，应龙将魂魄化入祈雨珠…", game.talkImage ) )
                phase = 16;
            break;
        case 16:
            if( drawTextScroll( g, "飞进旻天的手中…", game.talkImage ) )
                phase = 17;
            break;
        case 17:
            if( drawTextScroll( g, "得到祈雨珠。", game.talkImage ) )
                phase = 18;
            break;
        case 18:
            if( drawTextScroll( g, "可以召唤应龙战斗了。", game.talkImage ) )
            {
                sprites[1].setSequence( leftFrames );
                phase = 19;
            }
            break;
        case 19:
            // From where it reappeared, sprite 1 walks left to x ≤ 112, the left edge of the
            // clipped block. It is then hidden and the button bar is incremented.
            if( sprites[1].x > 112 )
            {
                sprites[1].nextFrame();
                sprites[1].move( -3, 0 );
            }
            else {
                game.buttonBar.increment();
                sprites[1].setVisible( false );
                phase = 20;
                game.scene.finished = false;
            }
            break;
        case 20:
            if( game.scene.checkReached( 515 ) )
                phase = 21;
            break;
        case 21:
            if( slideForwardOnly( 0, game.hero.getX() ) )
            {
                phase = 22;
                sprites[0].setVisible( false );
            }
            break;            
        case 22:
            if( drawTextScroll( g, "提示：去古陵阻止女魃。", game.talkImage ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * The hero walks left to x ≤ 30 and up to y ≤ 114, sprite 0 slides in, and image 1 slides in
     * at (20, 51). Phase 41 is a short pause between that slide and the narration in phase 4. From
     * phase 4 image 2 is drawn at (41, 64), and from phase 8 a clipped piece of image 4 is drawn,
     * once sprite 1 has finished its effect in phase 7.
     */
    private void updateWomanRevealScene( Graphics g )
    {
        if( phase >= 4 )
            g.drawImage( images[2], 41, 64, 20 );

        // Phase 41 is above 8 numerically, so it is excluded by name to keep the clipped piece off
        // during the pause. The clip is 18 by 35 at (43, 94) while the image is anchored top-left
        // at x=25, so image columns 18 to 35 are what shows.
        if( phase >= 8 && phase != 41 )
        {
            g.setClip( 43, 94, 18, 35 );
            g.drawImage( images[4], 25, 94, 20 );
            g.setClip( 0, 0, 240, 320 );
        }

        game.hero.draw( g );
        sprites[0].paint( g );
        game.world.drawSprite( g );

        switch( phase )
        {
        case 0:
            if( game.hero.getX() > 30 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( -3, 0 );
            }
            else {
                game.hero.walker.setSequence( upFrames );
                phase = 1;
            }
            break;
        case 1:
            if( game.hero.getY() > 114 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 2;
            }
            break;
        case 2:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
                phase = 3;
            break;
        case 3:
            // Painted again after the slide so sprite 0 and the hero stay in front of the sliding
            // picture.
            if( drawSlide( images[1], 20, 51, 64, 63, g, 8 ) )
                phase = 41;

            sprites[0].paint( g );
            game.hero.draw( g );
            break;
        case 4:
            if( drawTextScroll( g, "刚欲入门…", game.talkImage ) )
                phase = 5;
            break;
        case 5:
            if( drawTextScroll( g, "女魃再次出现在二人面前…", game.talkImage ) )
            {
                phase = 6;
                game.scene.finished = false;
            }
            break;
        case 6:
            if( game.scene.checkReached( 58 ) )
            {
                sprites[1].setVisible( true );
                phase = 7;
            }
            break;
        case 7:
            // Sprite 1 drifts by (2, −3) only from sequenceIndex 13 on. The move is applied before
            // nextFrame, and the phase ends when the index equals 22, the length of its array.
            if( sprites[1].sequenceIndex >= 13 )
                sprites[1].move(2,-3);

            sprites[1].nextFrame();
            sprites[1].paint( g );

            if( sprites[1].sequenceIndex == 22 )
            {
                phase = 8;
                game.scene.finished = false;
            }

            // Painted again after sprite 1 so that sprite 0 and the hero stay in front of its
            // effect.
            sprites[0].paint( g );
            game.hero.draw( g );
            break;
        case 8:
            if( game.scene.checkReached( 81 ) )
                phase = 9;
            break;
        case 9:
            if( drawTextScroll( g, "看见应龙，女魃露出吃惊神色…", game.talkImage ) )
                phase = 10;
            break;
        case 10:
            if( drawTextScroll( g, "声音也变得轻柔动听…", game.talkImage ) )
            {
                phase = 11;
                game.scene.finished = false;
            }
            break;
        case 11:
            if( game.scene.checkReached( 262 ) )
                game.sceneReady = true;
            break;


        case 41:
            // Pre-increment: if phaseB is 0 on entry, phase 4 follows on the eleventh frame.
            if( ++phaseB > 10 )
                phase = 4;
            break;
        }
    }

    /**
     * Three fixed layers are switched off as the scene moves on: image 1 before phase 5, a clipped
     * piece of image 2 before phase 7, and a clipped piece of image 4 from phase 9 to 13. Phases
     * 4, 6 and 13 slide in images 3, 3 and 5, then paint the actors again so they stay in front.
     */
    private void updateInjuredWomanScene( Graphics g )
    {
        if( phase < 5 )
            g.drawImage( images[1], 41, 64, 20 );

        // The clip at (43, 94) with the image anchored at x=25 shows image columns 18 to 35, the
        // same cut that updateWomanRevealScene uses.
        if( phase < 7 )
        {
            g.setClip( 43, 94, 18, 35 );
            g.drawImage( images[2], 25, 94, 20 );
            g.setClip( 0, 0, 240, 320 );
        }

        // Image and clip share the top-left point (36, 70), so the image's top-left 20 by 32
        // pixels show.
        if( phase >= 9 && phase < 14 )
        {
            g.setClip( 36, 70, 20, 32 );
            g.drawImage( images[4], 36, 70, 20 );
            g.setClip( 0, 0, 240, 320 );
        }

        game.hero.draw( g );
        sprites[0].paint( g );

        switch( phase )
        {
        case 0:
            if( drawTextScroll( g, "重伤下的女魃…", game.talkImage ) )
                phase = 1;
            break;
        case 1:
            if( drawTextScroll( g, "竟化去丑陋的外皮…", game.talkImage ) )
                phase = 2;
            break;
        case 2:
            if( drawTextScroll( g, "露出极美的容颜…", game.talkImage ) )
            {
                phase = 3;
                game.scene.finished = false;
            }
            break;
        case 3:
            if( game.scene.checkReached( 394 ) )
                phase = 4;
            break;
        case 4:
            if( drawSlide( images[3], 22, 57, 59, 47, g, 7 ) )
            {
                phase = 5;
                game.scene.finished = false;
            }

            // After drawSlide, the clipped piece and the actors are drawn again so they end up
            // above the sliding picture.
            g.setClip( 43, 94, 18, 35 );
            g.drawImage( images[2], 25, 94, 20 );
            g.setClip( 0, 0, 240, 320 );
            game.hero.draw( g );
            sprites[0].paint( g );
            break;
        case 5:
            if( game.scene.checkReached( 415 ) )
                phase = 6;
            break;
        case 6:
            if( drawSlide( images[3], 22, 89, 59, 47, g, 7 ) )
                phase = 7;
            game.hero.draw( g );
            sprites[0].paint( g );
            break;
        case 7:
            // Pre-increment pause: if phaseB is 0 on entry, it ends on the eleventh frame, and the
            // finished flag is then cleared for the waits that follow.
            if( ++phaseB > 10 )
            {
                phase = 8;
                game.scene.finished = false;
            }
            break;
        case 8:
            // Tests the script position for exact equality with 445 rather than calling
            // checkReached. No finished flag is cleared between this phase and the
            // checkReached(459) wait in phase 9.
            if( game.scene.pos == 445 )
                phase = 9;
            break;
        case 9:
            if( game.scene.checkReached( 459 ) )
                phase = 10;
            break;
        case 10:
            if( drawTextScroll( g, "九婴突然出现…", game.talkImage ) )
                phase = 11;
            break;
        case 11:
            if( drawTextScroll( g, "让旻天吃了一惊…", game.talkImage ) )
            {
                phase = 12;
                game.scene.finished = false;
            }
            break;
        case 12:
            if( game.scene.checkReached( 502 ) )
                phase = 13;
            break;
        case 13:
            if( drawSlide( images[5], 14, 55, 64, 63, g, 8 ) )
            {
                phase = 14;
                game.scene.finished = false;
            }

            game.hero.draw( g );
            sprites[0].paint( g );
            break;
        case 14:
            if( game.scene.checkReached( 538 ) )
                phase = 15;
            break;
        case 15:
            if( slideBackward( 0,game.hero.getX() ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * The hero walks up to y ≤ 135 and sprite 0 slides in beside it. The finished flag is then
     * cleared, and the script wait at 27 marks the scene ready.
     */
    private void updateWarningScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            // Reads walker.y directly, where most other scenes use getY().
            if( game.hero.walker.y > 135 )
            {
                game.hero.walker.nextFrame();
                game.hero.walker.move( 0, -3 );
            }
            else {
                game.hero.walker.setFrame( 6 );
                phase = 1;
            }
            break;
        case 1:
            if( slideForward( 0,game.hero.getX()+24,6,game.hero.getX(), game.hero.getY() ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 27 ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * After the script wait at 37, sceneReady is set as soon as sprite 0's slideBackward returns
     * true; there is no hint line.
     */
    private void updateWatchScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            if( game.scene.checkReached( 37 ) )
                phase = 1;
            break;
        case 1:
            if( slideBackward( 0, game.hero.getX() ) )
                game.sceneReady = true;
            break;
        }
    }

    /**
     * Draws 20 short grey streaks at fresh random points on each call, so the rain is redrawn from
     * scratch every frame rather than carried from frame to frame. Each streak runs 5 pixels left
     * and 10 pixels down from its start point.
     */
    private void drawRain( Graphics g )
    {
        g.setColor( 0x8a8a90 );
        for( int i=0; i<20; i++ )
        {
            // nextInt() % 240 lies in −239 to 239, and Math.abs folds it into 0 to 239; y is
            // folded into 0 to 319 the same way. Every start point therefore falls on the 240 by
            // 320 screen.
            int x = Math.abs(game.random.nextInt()%240);
            int y = Math.abs(game.random.nextInt()%320);
            g.drawLine( x, y, x-5, y+10 );
        }
    }

    /**
     * A narration line, a script wait at 47, then wipeDown into map (11, 1) and an in-place switch
     * to variant 37, after which the "sc" music is started.
     */
    private void updateRainScene( Graphics g )
    {
        game.hero.draw( g );
        sprites[0].paint( g );        
        sprites[1].paint( g );        
        // Drawn after the actors so the rain falls in front of them, and before the phase step so
        // text scrolls draw over it.
        drawRain( g );

        switch( phase )
        {
        case 0:
            if( drawTextScroll( g, "磅礴的大雨倾撒在地面。", game.talkImage ) )
            {
                phase = 1;
                game.scene.finished = false;
            }
            break;
        case 1:
            if( game.scene.checkReached( 47 ) )
                phase = 2;
            break;
        case 2:
            if( wipeDown( g ) )
            {
                game.world.changeMap( 11, 1 );
                clearResources();
                variant = 37;
                initScene( variant );
                activateScene( variant );
                phase = 0;
                game.midlet.playMusic( "sc", true );
            }
            break;
        }
    }

    /**
     * Image 2 at (76, 69) and a 16 by 33 clipped part of image 1 at (112, 131) are drawn on every
     * frame. Phase 0 covers them with black for the narration and starts the music, and wipeUp
     * reveals the scene. At script position 251 the scene is marked ready, the button bar is
     * incremented and the shared player is stopped.
     */
    private void updateFinalScene( Graphics g )
    {
        g.drawImage( images[2], 76, 69, 20 );
        // Image 1 is anchored top-left at (21, 130) while the clip starts at (112, 131), so the
        // visible part is image columns 91 to 106 and rows 1 to 33.
        g.setClip( 112, 131, 16, 33 );
        g.drawImage( images[1], 21, 130, 20 );
        g.setClip( 0, 0, 240, 320 );

        game.hero.draw( g );
        sprites[0].paint( g );        

        switch( phase )
        {
        case 0:
            g.setColor( 0 );
            g.fillRect( 0, 0, 240, 320 );

            if( drawTextScroll( g, "随着江天师参见汤王…", game.talkImage ) )
            {
                phase = 1;
                GameMidlet.startMusic();
            }
            break;
        case 1:
            if( wipeUp( g ) )
            {
                phase = 2;
                game.scene.finished = false;
            }
            break;
        case 2:
            if( game.scene.checkReached( 251 ) )
            {
                game.sceneReady = true;
                game.buttonBar.increment();
                // Player.stop declares MediaException. sceneReady and the button-bar increment are
                // done before this call, so a failure here, which is only printed, leaves them in
                // place.
                try {
                    GameMidlet.player.stop();
                } catch( MediaException e ) { e.printStackTrace(); }
            }
            break;
        }
    }

}
