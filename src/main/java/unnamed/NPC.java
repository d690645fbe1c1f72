/*
 * Drives a wandering non-player character on a map scene. update is called once per tick and
 * alternates between two steps: pickDirection rolls a random direction, walk length and pause
 * length, and walk moves the FrameSprite one pixel per tick until the walk runs out or a collision
 * check fails, then idles through the pause. The four is*Blocked checks combine the stage's
 * collision grid, the NPC's allowed rectangle and the hero's walker sprite. The public talking
 * flag, which is not written here, freezes wandering and turns the NPC toward the hero. The stage,
 * sprite and random stay in use by these methods until dispose clears them.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class NPC {
    public MapScene stage;
    public FrameSprite sprite;
    public Image image;
    public Random random;

    /**
     * Each walking sequence holds four image indices, each repeated three times. If nextFrame
     * steps one slot per call, each image shows for three walked ticks and a whole cycle spans 12
     * ticks. The standing frames used by resetFrame (6, 1, 11, 16) sit just before each sequence's
     * first image.
     */
    public int[] upFrames = {7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10};
    public int[] downFrames = {2, 2, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5};
    public int[] leftFrames = {12, 12, 12, 13, 13, 13, 14, 14, 14, 15, 15, 15};
    public int[] rightFrames = {17, 17, 17, 18, 18, 18, 19, 19, 19, 20, 20, 20};
    /**
     * Movement bounds in map coordinates. The blocked checks shift them by the stage's current
     * mapX and mapY before comparing with the sprite position. minY and minX limit the top-left
     * corner, while maxY and maxX limit the bottom and right edges.
     */
    public int minY;
    public int maxY;
    public int minX;
    public int maxX;
    public boolean talking;
    public boolean blocking;
    /**
     * 1 is up, 2 down, 3 left and 4 right; the switches in walk, pickDirection and resetFrame
     * share this coding.
     */
    public int direction;
    /**
     * Counts the remaining one-pixel steps. Once it passes zero it keeps going negative while
     * pauseTicks counts the idle ticks.
     */
    public int moveTicks;
    public int pauseTicks;
    /**
     * True while a walk-and-pause cycle is running. It is cleared when the pause ends or when the
     * newly picked direction is already blocked.
     */
    public boolean hasDirection;

    public NPC(MapScene stage, String imageName, int x, int y, int minY, int maxY, int minX, int maxX, boolean blocking, int frameWidth, int frameHeight) {
        this.stage = stage;
        this.minY = minY;
        this.maxY = maxY;
        this.minX = minX;
        this.maxX = maxX;
        this.blocking = blocking;

        try {
            // The resource path is built from the name, so imageName "guard" gives
            // "/npc/guard.png". A failed load is only printed, and construction continues with
            // image left null.
            this.image = Image.createImage(new StringBuffer().append("/npc/").append(imageName).append(".png").toString());
        } catch(IOException err) {
            err.printStackTrace();
        }
        
        this.sprite = new FrameSprite(this.image, frameWidth, frameHeight);
        this.random = new Random();
        this.sprite.setPosition(x, y);
    }

    /**
     * update must not run after this, because walk, pickDirection and the blocked checks all
     * dereference stage and sprite.
     */
    public final void dispose() {
        this.image = null;
        this.sprite = null;
        this.random = null;
        this.stage = null;
    }

    /**
     * A tick spent picking never moves the sprite, so a fresh walk starts moving on the following
     * call.
     */
    public final void update() {
        if (this.hasDirection) {
            this.walk();
            return;
        }
        
        this.pickDirection();
    }

    private void walk() {
        // While talking, turn to face the player
        if (this.talking) {
            // Only the hero's four standing frames are mapped, each to the opposite standing
            // frame: a hero on frame 6 makes the NPC show frame 1. On any walking frame of the
            // hero, the NPC keeps its current frame. Returning early leaves moveTicks and
            // pauseTicks untouched, so the interrupted walk resumes once talking is cleared.
            if (this.stage.engine.hero.walker.frame == 6) {
                this.sprite.setFrame(1);
            }
            if (this.stage.engine.hero.walker.frame == 1) {
                this.sprite.setFrame(6);
            }
            if (this.stage.engine.hero.walker.frame == 11) {
                this.sprite.setFrame(16);
            }
            if (this.stage.engine.hero.walker.frame == 16) {
                this.sprite.setFrame(11);
            }
            return;
        }
        
        // Post-decrement means moveTicks = 30 moves on the ticks that see 30 down to 1, 30 pixels
        // in all, and the tick that sees 0 starts idling. With pauseTicks = 10, idling lasts the
        // 11 ticks that see 10 down to 0. hasDirection clears on the last of these, so the next
        // update picks again.
        if (this.moveTicks-- <= 0) {
            this.resetFrame();
            if (this.pauseTicks-- <= 0) {
                this.hasDirection = false;
            }
            return;
        }
        
        switch(this.direction) {
            case 1:
                // An obstacle mid-walk zeroes moveTicks so the next tick goes straight into the
                // pause. nextFrame below still runs on this tick.
                if (this.isUpBlocked()) {
                    this.moveTicks = 0;
                    break;
                }
                this.sprite.move(0, -1);
                break;
            case 2:
                if (this.isDownBlocked()) {
                    this.moveTicks = 0;
                    break;
                }
                this.sprite.move(0, 1);
                break;
            case 3:
                if (this.isLeftBlocked()) {
                    this.moveTicks = 0;
                    break;
                }
                this.sprite.move(-1, 0);
                break;
            case 4:
                if (this.isRightBlocked()) {
                    this.moveTicks = 0;
                    break;
                }
                this.sprite.move(1, 0);
                break;
        }
        
        // Advances the walking sequence once per moving tick, including a tick on which a block
        // was found.
        this.sprite.nextFrame();
    }

    private void pickDirection() {
        // nextInt() can be negative, so the remainder lies in -3..3 and Math.abs folds it to 0..3,
        // giving directions 1..4. The same fold gives walks of 10..100 ticks and pauses of 10..50,
        // both in steps of 10.
        this.direction = 1 + Math.abs(this.random.nextInt() % 4);
        this.moveTicks = 10 * (1 + Math.abs(this.random.nextInt() % 10));
        this.pauseTicks = 10 * (1 + Math.abs(this.random.nextInt() % 5));
        this.hasDirection = true;
        
        switch(this.direction) {
            case 1:
                // A blocked pick clears hasDirection so update rolls again next tick. The sequence
                // is still switched, so the NPC turns toward the blocked side.
                if (this.isUpBlocked()) {
                    this.hasDirection = false;
                }
                this.sprite.setSequence(this.upFrames);
                break;
            case 2:
                if (this.isDownBlocked()) {
                    this.hasDirection = false;
                }
                this.sprite.setSequence(this.downFrames);
                break;
            case 3:
                if (this.isLeftBlocked()) {
                    this.hasDirection = false;
                }
                this.sprite.setSequence(this.leftFrames);
                break;
            case 4:
                if (this.isRightBlocked()) {
                    this.hasDirection = false;
                }
                this.sprite.setSequence(this.rightFrames);
                break;
        }
    }

    /**
     * Shows the standing frame matching the last direction while the NPC idles.
     */
    private void resetFrame() {
        switch(this.direction) {
            case 1:
                this.sprite.setFrame(6);
                break;
            case 2:
                this.sprite.setFrame(1);
                break;
            case 3:
                this.sprite.setFrame(11);
                break;
            case 4:
                this.sprite.setFrame(16);
                break;
        }
    }

    // Grid cells are 3 pixels; state 1 offsets by mapX, state 2 by mapY
    private boolean isUpBlocked() {
        // With no grid the method returns false before the range and hero tests as well, so on
        // such a stage the NPC is neither held to its rectangle nor stopped by the hero.
        if (this.stage.grid == null) {
            return false;
        }
        
        boolean wall = false;

        if (this.stage.state == 1) {
            for(int i = 1; i < 5; i++) {
                // Probes one row 27 pixels below the sprite's top, at the columns 3, 6, 9 and 12
                // pixels right of x. A sprite at x=30, y=60 with no offset reads
                // cells[11..14][29], and a value of 1 counts as a wall.
                if(this.stage.grid.cells[(this.sprite.x - this.stage.mapX + i * 3) / 3][(this.sprite.y + 27) / 3] == 1) {
                    wall = true;
                }
            }
        } else if (this.stage.state == 2) {
            for(int i = 1; i < 5; i++) {
                if(this.stage.grid.cells[(this.sprite.x + i * 3) / 3][(this.sprite.y + 27 - this.stage.mapY) / 3] == 1) {
                    wall = true;
                }
            }
        } else {
            for(int i = 1; i < 5; i++) {
                if(this.stage.grid.cells[(this.sprite.x + i * 3) / 3][(this.sprite.y + 27) / 3] == 1) {
                    wall = true;
                }
            }
        }

        // Tests the pre-move position, so it trips only once y is already above minY + mapY.
        if (this.sprite.y < this.minY + this.stage.mapY) {
            wall = true;
        }

        // The hero's walker is an obstacle too, tested with MapScene's direction-specific helper.
        if (MapScene.collidesBelow(this.sprite, this.stage.engine.hero.walker)) {
            wall = true;
        }
        
        return wall;
    }

    private boolean isDownBlocked() {
        if (this.stage.grid == null) {
            return false;
        }
        
        boolean wall = false;

        if (this.stage.state == 1) {
            for(int i = 1; i < 5; i++) {
                // Uses the same four columns as the upward probe, but a row 33 pixels down, so
                // y=60 reads row 31.
                if(this.stage.grid.cells[(this.sprite.x - this.stage.mapX + i * 3) / 3][(this.sprite.y + 33) / 3] == 1) {
                    wall = true;
                }
            }
        } else if (this.stage.state == 2) {
            for(int i = 1; i < 5; i++) {
                if(this.stage.grid.cells[(this.sprite.x + i * 3) / 3][(this.sprite.y + 33 - this.stage.mapY) / 3] == 1) {
                    wall = true;
                }
            }
        } else {
            for(int i = 1; i < 5; i++) {
                if(this.stage.grid.cells[(this.sprite.x + i * 3) / 3][(this.sprite.y + 33) / 3] == 1) {
                    wall = true;
                }
            }
        }

        // Adds frameHeight so that maxY bounds the sprite's bottom edge rather than its top.
        if (this.sprite.y + this.sprite.frameHeight > this.maxY + this.stage.mapY) {
            wall = true;
        }

        if (MapScene.collidesAbove(this.sprite, this.stage.engine.hero.walker)) {
            wall = true;
        }
        
        return wall;
    }

    private boolean isLeftBlocked() {
        if (this.stage.grid == null) {
            return false;
        }
        
        boolean wall = false;

        if (this.stage.state == 1) {
            // Sideways moves probe a single cell at the sprite's left edge, 30 pixels down,
            // between the rows used for up and down. x=30, y=60 reads cells[10][30].
            if(this.stage.grid.cells[(this.sprite.x - this.stage.mapX) / 3][(this.sprite.y + 30) / 3] == 1) {
                wall = true;
            }
        } else if (this.stage.state == 2) {
            if(this.stage.grid.cells[this.sprite.x / 3][(this.sprite.y + 30 - this.stage.mapY) / 3] == 1) {
                wall = true;
            }
        } else {
            if(this.stage.grid.cells[this.sprite.x / 3][(this.sprite.y + 30) / 3] == 1) {
                wall = true;
            }
        }

        if (this.sprite.x < this.minX + this.stage.mapX) {
            wall = true;
        }

        if (MapScene.collidesRight(this.sprite, this.stage.engine.hero.walker)) {
            wall = true;
        }
        
        return wall;
    }


    private boolean isRightBlocked() {
        if (this.stage.grid == null) {
            return false;
        }
        
        boolean wall = false;

        if (this.stage.state == 1) {
            // The right probe sits 15 pixels right of x, so x=30, y=60 reads cells[15][30].
            if(this.stage.grid.cells[(this.sprite.x - this.stage.mapX + 15) / 3][(this.sprite.y + 30) / 3] == 1) {
                wall = true;
            }
        } else if (this.stage.state == 2) {
            if(this.stage.grid.cells[(this.sprite.x + 15) / 3][(this.sprite.y + 30 - this.stage.mapY) / 3] == 1) {
                wall = true;
            }
        } else {
            if(this.stage.grid.cells[(this.sprite.x + 15) / 3][(this.sprite.y + 30) / 3] == 1) {
                wall = true;
            }
        }

        // Adds frameWidth so that maxX bounds the right edge.
        if (this.sprite.x + this.sprite.frameWidth > this.maxX + this.stage.mapX) {
            wall = true;
        }

        if (MapScene.collidesLeft(this.sprite, this.stage.engine.hero.walker)) {
            wall = true;
        }
        
        return wall;
    }
}
