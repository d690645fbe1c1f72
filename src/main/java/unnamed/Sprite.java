package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
 * Animated sprite: a PNG plus a ".sprite" text file of integers.
 * Integers are separated by anything that is not a digit or '-';
 * '#' starts a comment that runs to the end of the line.
 *
 *   R                        number of regions
 *   x y w h                  R times: a rectangle of the PNG
 *   F                        number of frames
 *   n  r dx dy  r dx dy ...  F times: n parts, region r drawn at (x+dx, y+dy)
 *   A                        number of actions
 *   n  f f f ...             A times: n steps, each a frame index
 *
 * Indexes count from 0. Parts are drawn in order (later ones on top).
 * One step per nextFrame(); currentFrame is the step within the action.
 */
public final class Sprite {
    public Image image;
    public int x;
    public int y;
    public boolean visible = true;
    public int action;
    public int currentFrame;
    private int[][] regions = new int[0][];
    private int[][] frames = new int[0][];
    private int[][] actions = {{0}};

    public Sprite(String data, String png) {
        try {
            InputStream in = getClass().getResourceAsStream(data);
            int[][] r = new int[readInt(in)][4];
            for (int i = 0; i < r.length; i++) {
                for (int j = 0; j < 4; j++) {
                    r[i][j] = readInt(in);
                }
            }
            int[][] f = new int[readInt(in)][];
            for (int i = 0; i < f.length; i++) {
                f[i] = new int[readInt(in) * 3];
                for (int j = 0; j < f[i].length; j++) {
                    f[i][j] = readInt(in);
                }
            }
            int[][] a = new int[readInt(in)][];
            for (int i = 0; i < a.length; i++) {
                a[i] = new int[readInt(in)];
                for (int j = 0; j < a[i].length; j++) {
                    a[i][j] = readInt(in);
                }
            }
            in.close();
            regions = r;
            frames = f;
            if (a.length > 0) {
                actions = a;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            image = Image.createImage(png);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int readInt(InputStream in) throws java.io.IOException {
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '#') {
                while (c != -1 && c != '\n') {
                    c = in.read();
                }
            }
            if (c == '-' || (c >= '0' && c <= '9')) {
                sb.append((char) c);
            } else if (sb.length() > 0) {
                break;
            }
        }
        return Integer.parseInt(sb.toString());
    }

    private int[] steps() {
        return actions[action >= 0 && action < actions.length ? action : 0];
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public final void setAction(int action) {
        this.action = action;
        currentFrame = 0;
    }

    public final void nextFrame() {
        int n = steps().length;
        currentFrame = n > 0 ? (currentFrame + 1) % n : 0;
    }

    public final void paint(Graphics g) {
        int[] s = steps();
        if (visible && image != null && currentFrame < s.length && s[currentFrame] >= 0 && s[currentFrame] < frames.length) {
            int[] f = frames[s[currentFrame]];
            for (int i = 0; i + 2 < f.length; i += 3) {
                int[] r = regions[f[i]];
                int px = x + f[i + 1];
                int py = y + f[i + 2];
                g.setClip(px, py, r[2], r[3]);
                g.drawImage(image, px - r[0], py - r[1], 20);
            }
        }
        g.setClip(0, 0, 240, 320);
    }
}
