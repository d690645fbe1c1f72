/*
 * Fills a WorldMap's NPC button group according to its mapId. For each supported map it builds
 * parallel per-NPC arrays and hands them to createNpcs from ButtonGroup. Only map ids 5 and 9 are
 * handled; any other id creates no NPCs.
 */
package unnamed;

public final class MapLayout
        extends ButtonGroup {

    public MapLayout(WorldMap context) {
        super(context);


        setupLayout(context.mapId);
    }

    private void setupLayout(int type) {
        String[] labels;
        int[] maps;
        int[] xs;
        int[] ys;
        int[] ws;
        int[] hs;
        int[] ds;
        boolean[] enabled;
        int[] labelWidths;
        int[] labelHeights;

        // Within a case every array has the same length, and index i in each array describes the
        // same NPC. Changing the number of NPCs means editing all ten arrays together.
        switch (type) {
            case 5:

                labels = new String[]{"dz3", "dz3"};
                maps = new int[]{102, 66};
                xs = new int[]{171, 264};
                ys = new int[]{162, 237};
                ws = new int[]{228, 291};
                hs = new int[]{60, 24};
                ds = new int[]{147, 150};
                enabled = new boolean[]{true, true};
                labelWidths = new int[]{20, 20};
                labelHeights = new int[]{32, 32};

                createNpcs(labels, maps, xs, ys,
                        ws, hs, ds, enabled, labelWidths,
                        labelHeights);

                break;
            case 9:

                labels = new String[]{"nz", "yt", "nh", "g", "m"};
                maps = new int[]{33, 60, 69, 69, 69};
                xs = new int[]{111, 312, 198, 231, 121};
                ys = new int[]{93, 312, 162, 162, 93};
                ws = new int[]{176, 408, 315, 315, 176};
                hs = new int[]{24, 57, 57, 57, 24};
                ds = new int[]{132, 132, 102, 102, 132};
                // Entries 3 and 4 are created with enabled set to false.
                enabled = new boolean[]{true, true, true, false, false};
                labelWidths = new int[]{18, 18, 20, 16, 16};
                labelHeights = new int[]{33, 31, 28, 32, 32};

                // When layout.level is 3, entries 0 and 4 get new values in hs, ds and maps. Entry
                // 2 moves 110 on both axes, so xs[2] goes from 198 to 308 and ys[2] from 162 to
                // 272.
                if (layout.level == 3) {
                    hs[0] = 111;
                    ds[0] = 153;
                    maps[0] = 111;

                    hs[4] = 111;
                    ds[4] = 153;
                    maps[4] = 111;

                    ys[2] += 110;
                    xs[2] += 110;
                }

                createNpcs(labels, maps, xs, ys,
                        ws, hs, ds, enabled, labelWidths,
                        labelHeights);

                break;
        }
    }

}
