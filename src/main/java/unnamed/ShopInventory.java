/*
 * Builds the stock lists a shop panel shows for three layouts. Each initLayout method first passes
 * names and prices to setOptions, then builds one description string and one icon index per entry
 * and hands them, with this.options, to menu.setTiles. The four arrays in a layout run in
 * parallel: entry i of names, prices, descriptions and icons all describe the same item. Adding,
 * removing or moving an item therefore means editing every array at the same index. Layout 1 has
 * 16 entries, layout 2 has 7, and layout 3 has layout 2's 7 followed by 12 of layout 1's.
 */
package unnamed;

/**
 * setOptions, options and menu are used here without being declared, so they come from ShopPanel.
 */
public final class ShopInventory extends ShopPanel {

    /**
     * The layout number is passed unchanged to the superclass; nothing in this class reads it.
     */
    public ShopInventory(final StageScreen stage, final int layout) {
        super(stage, layout);
    }

    // Weapons, armor, charms and headwear
    public final void initLayout1() {
        // Names and prices are index-aligned: 1500 belongs to the first name, 3000 to the second,
        // and so on through all 16 entries.
        this.setOptions(new String[] {
                "\u9f99\u6e0a\u5251",
                "\u5927\u80e4\u5251",
                "\u9c7c\u80a0\u5251",
                "\u971c\u661f\u5f13",
                "\u96d5\u7259\u5f13",
                "\u7a7f\u4e91\u5f13",
                "\u7fbd\u9cde\u8863",
                "\u72ee\u5934\u94e0",
                "\u9f99\u80c4",
                "\u9e7f\u9713\u8863",
                "\u4e94\u8272\u8863",
                "\u5929\u8695\u8863",
                "\u82cd\u7eb9\u7389",
                "\u6bd8\u7075\u77f3",
                "\u901a\u5929\u51a0",
                "\u900d\u9065\u5dfe"
        }, new int[] {
                1500,
                3000,
                4500,
                1000,
                3000,
                4500,
                2500,
                4000,
                6000,
                3000,
                4000,
                6000,
                2500,
                2500,
                2500,
                2500
        });

        // Every description has one shape: a name in angle brackets, then fields separated by '/',
        // and a closing '*'. The last field is a tag in square brackets, and the field before it
        // repeats the entry's price from the array above, such as 1500 for the first entry. A
        // price change therefore has to be made in both places.
        String[] descriptions = new String[] {
                "<\u9f99\u6e0a\u5251>/\u5251\u8eab\u523b\u4e03\u661f\u56fe\u6848\uff0c\u5bbd\u9614\u950b\u5229\u7684\u53e4\u4ee3\u540d\u5251\u3002/\u653b\u51fb+25/\u9632\u5fa1+20/\u901f\u5ea6+1/\u4ef7\u683c\uff1a1500/[\u65fb\u5929\u4e13\u7528]*",
                "<\u5927\u80e4\u5251>/\u5bbd\u80cc\u539a\u8eab\u7684\u91cd\u578b\u5927\u5251\u3002/\u653b\u51fb+50/\u9632\u5fa1+20/\u4ef7\u683c\uff1a3000/[\u65fb\u5929\u4e13\u7528]*",
                "<\u9c7c\u80a0\u5251>/\u5251\u8eab\u5448\u73b0\u66f2\u7eb9\u7684\u950b\u5229\u77ed\u5251\uff0c\u4e94\u5927\u540d\u5251\u4e4b\u4e00\u3002/\u653b\u51fb+68/\u901f\u5ea6+1/\u4ef7\u683c\uff1a4500/[\u65fb\u5929\u4e13\u7528]*",
                "<\u971c\u661f\u5f13>/\u6563\u53d1\u51fa\u5bd2\u6c14\u7684\u94f6\u8272\u5f13\u3002/\u653b\u51fb+20/\u751f\u547d+120/\u4ef7\u683c\uff1a1000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u96d5\u7259\u5f13>/\u88c5\u9970\u7740\u534e\u4e3d\u6d6e\u96d5\u7684\u5927\u5f13\u3002/\u653b\u51fb+45/\u4ef7\u683c\uff1a3000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u7a7f\u4e91\u5f13>/\u96d5\u523b\u7740\u4e91\u7eb9\u7684\u53e4\u5f13\u3002/\u653b\u51fb+60/\u901f\u5ea6+1/\u4ef7\u683c\uff1a4500/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u7fbd\u9cde\u8863>/\u5982\u9f99\u9cde\u822c\u8272\u5f69\u6591\u6593\u4e4b\u7fbd\u8863\u3002/\u9632\u5fa1+30/\u771f\u6c14+300/\u901f\u5ea6+1/\u4ef7\u683c\uff1a2500/[\u65fb\u5929\u4e13\u7528]*",
                "<\u72ee\u5934\u94e0>/\u88c5\u9970\u7740\u72ee\u5934\u7684\u62a4\u5fc3\u94c1\u7532\u3002/\u9632\u5fa1+45/\u4ef7\u683c\uff1a4000/[\u65fb\u5929\u4e13\u7528]*",
                "<\u9f99\u80c4>/\u5200\u5251\u4e0d\u5165\u7684\u7cbe\u826f\u94e0\u7532\u3002/\u9632\u5fa1+50/\u751f\u547d\u4e0a\u9650+200/\u4ef7\u683c\uff1a6000/[\u65fb\u5929\u4e13\u7528]*",
                "<\u9e7f\u9713\u8863>/\u4ed9\u4eba\u9690\u58eb\u4eb2\u5236\u7684\u9e7f\u76ae\u9053\u670d\u3002/\u9632\u5fa1+25/\u771f\u6c14+150/\u901f\u5ea6+1/\u4ef7\u683c\uff1a3000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u4e94\u8272\u8863>/\u7528\u4e94\u79cd\u73cd\u8d35\u6750\u6599\u7ec7\u6210\u7684\u4fee\u884c\u6cd5\u8863\u3002/\u9632\u5fa1+35/\u751f\u547d\u4e0a\u9650+150/\u4ef7\u683c\uff1a4000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u5929\u8695\u8863>/\u5929\u8695\u4e1d\u7ec7\u6210\u7684\u5b9d\u7532\u3002/\u9632\u5fa1+47/\u901f\u5ea6+1/\u4ef7\u683c\uff1a6000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u82cd\u7eb9\u7389>/\u6563\u53d1\u795e\u79d8\u529b\u91cf\u7684\u5b9d\u7389\u3002/\u751f\u547d\u4e0a\u9650+300/\u4ef7\u683c\uff1a2500/[\u6cd5\u5668]*",
                "<\u6bd8\u7075\u77f3>/\u9690\u85cf\u5f3a\u5927\u7075\u529b\u7684\u5947\u77f3\u3002/\u771f\u6c14\u4e0a\u9650+300/\u4ef7\u683c\uff1a2500/[\u6cd5\u5668]*",
                "<\u901a\u5929\u51a0>/\u73e0\u7389\u7f16\u7ed3\uff0c\u9690\u542b\u738b\u8005\u4e4b\u6c14\u7684\u91d1\u51a0\u3002/\u9632\u5fa1+20/\u653b\u51fb+15/\u4ef7\u683c\uff1a2500/[\u5934\u9970]*",
                "<\u900d\u9065\u5dfe>/\u51fa\u79bb\u5c18\u4e16\uff0c\u6c14\u5b87\u900d\u9065\u3002/\u771f\u6c14\u4e0a\u9650+100/\u901f\u5ea6+1/\u4ef7\u683c\uff1a2500/[\u5934\u9970]*"
        };
        // Icon indices are not in numeric order, so each one is tied to its position. The first
        // item uses icon 6 and the eighth uses icon 0.
        int[] iconIds = new int[] {
                6,
                47,
                46,
                10,
                48,
                49,
                17,
                0,
                51,
                14,
                56,
                57,
                58,
                59,
                61,
                60
        };
        // Called after setOptions, it receives this.options with the local descriptions and icons,
        // 16 entries each.
        this.menu.setTiles(this.options, descriptions, iconIds);
    }

    // Medicines and talisman paper
    public final void initLayout2() {
        // Seven entries priced 300, 500, 1000, 300, 500, 1000 and 200, in that order.
        this.setOptions(new String[] {
                "\u5343\u5e74\u96ea\u83b2",
                "\u832f\u82d3",
                "\u5927\u8fd8\u4e39",
                "\u5de8\u86c7\u80c6",
                "\u9ec4\u9152",
                "\u7d2b\u91d1\u4e39",
                "\u7b26\u7eb8"
        }, new int[] {
                300,
                500,
                1000,
                300,
                500,
                1000,
                200
        });
        // Follows the same shape as layout 1's descriptions. The seventh entry has only the price
        // field before its tag, so 200 appears there.
        String[] descriptions = new String[] {
                "<\u5343\u5e74\u96ea\u83b2>/\u5c71\u9876\u79ef\u96ea\u4e4b\u5730\u5343\u5e74\u800c\u751f\u7684\u5343\u5e74\u96ea\u83b2\u3002/\u751f\u547d+200/\u4ef7\u683c\uff1a300/[\u836f\u54c1]*",
                "<\u832f\u82d3>/\u5c71\u91ce\u6240\u751f\u7684\u73cd\u8d35\u836f\u6750\u3002/\u751f\u547d+300/\u4ef7\u683c\uff1a500/[\u836f\u54c1]*",
                "<\u5927\u8fd8\u4e39>/\u79d8\u5236\u91d1\u4e39\uff0c\u80fd\u6cbb\u4e00\u5207\u4f24\u75c5\u3002/\u751f\u547d+800/\u4ef7\u683c\uff1a1000/[\u836f\u54c1]*",
                "<\u5de8\u86c7\u80c6>/\u5c71\u4e2d\u6bd2\u86c7\u4f53\u5185\u7684\u86c7\u80c6\u3002/\u771f\u6c14+150/\u4ef7\u683c\uff1a300/[\u836f\u54c1]*",
                "<\u9ec4\u9152>/\u6c11\u95f4\u917f\u5236\u7684\u8865\u6c14\u7f8e\u9152\u3002/\u771f\u6c14+200/\u4ef7\u683c\uff1a500/[\u836f\u54c1]*",
                "<\u7d2b\u91d1\u4e39>/\u517b\u795e\u76ca\u6c14\u7684\u91d1\u4e39\u3002/\u771f\u6c14+500/\u4ef7\u683c\uff1a1000/[\u836f\u54c1]*",
                "<\u7b26\u7eb8>/\u53ef\u4ee5\u70bc\u6210\u6cd5\u7b26\u7684\u767d\u7eb8\u3002/\u4ef7\u683c\uff1a200/[\u70bc\u6210\u9053\u5177]*"
        };
        // Icons 27, 62, 64, 28, 50, 63 and 29 go with the seven entries in order.
        int[] iconIds = new int[] {
                27,
                62,
                64,
                28,
                50,
                63,
                29
        };
        // Passes 7 names, 7 descriptions and 7 icons.
        this.menu.setTiles(this.options, descriptions, iconIds);
    }

    // Medicines and talisman paper followed by a smaller equipment selection
    public final void initLayout3() {
        // The first seven names and prices copy layout 2 exactly. The other 12 come from layout 1
        // in the same relative order, leaving out the four entries priced 4500 or 6000.
        this.setOptions(new String[] {
                "\u5343\u5e74\u96ea\u83b2",
                "\u832f\u82d3",
                "\u5927\u8fd8\u4e39",
                "\u5de8\u86c7\u80c6",
                "\u9ec4\u9152",
                "\u7d2b\u91d1\u4e39",
                "\u7b26\u7eb8",
                "\u9f99\u6e0a\u5251",
                "\u5927\u80e4\u5251",
                "\u971c\u661f\u5f13",
                "\u96d5\u7259\u5f13",
                "\u7fbd\u9cde\u8863",
                "\u72ee\u5934\u94e0",
                "\u9e7f\u9713\u8863",
                "\u4e94\u8272\u8863",
                "\u82cd\u7eb9\u7389",
                "\u6bd8\u7075\u77f3",
                "\u901a\u5929\u51a0",
                "\u900d\u9065\u5dfe"
        }, new int[] {
                300,
                500,
                1000,
                300,
                500,
                1000,
                200,
                1500,
                3000,
                1000,
                3000,
                2500,
                4000,
                3000,
                4000,
                2500,
                2500,
                2500,
                2500
        });
        // The descriptions are copied verbatim from the other two layouts. Editing an item's text
        // or price means changing it in every layout that lists it, as well as in that layout's
        // price array.
        String[] descriptions = new String[] {
                "<\u5343\u5e74\u96ea\u83b2>/\u5c71\u9876\u79ef\u96ea\u4e4b\u5730\u5343\u5e74\u800c\u751f\u7684\u5343\u5e74\u96ea\u83b2\u3002/\u751f\u547d+200/\u4ef7\u683c\uff1a300/[\u836f\u54c1]*",
                "<\u832f\u82d3>/\u5c71\u91ce\u6240\u751f\u7684\u73cd\u8d35\u836f\u6750\u3002/\u751f\u547d+300/\u4ef7\u683c\uff1a500/[\u836f\u54c1]*",
                "<\u5927\u8fd8\u4e39>/\u79d8\u5236\u91d1\u4e39\uff0c\u80fd\u6cbb\u4e00\u5207\u4f24\u75c5\u3002/\u751f\u547d+800/\u4ef7\u683c\uff1a1000/[\u836f\u54c1]*",
                "<\u5de8\u86c7\u80c6>/\u5c71\u4e2d\u6bd2\u86c7\u4f53\u5185\u7684\u86c7\u80c6\u3002/\u771f\u6c14+150/\u4ef7\u683c\uff1a300/[\u836f\u54c1]*",
                "<\u9ec4\u9152>/\u6c11\u95f4\u917f\u5236\u7684\u8865\u6c14\u7f8e\u9152\u3002/\u771f\u6c14+200/\u4ef7\u683c\uff1a500/[\u836f\u54c1]*",
                "<\u7d2b\u91d1\u4e39>/\u517b\u795e\u76ca\u6c14\u7684\u91d1\u4e39\u3002/\u771f\u6c14+500/\u4ef7\u683c\uff1a1000/[\u836f\u54c1]*",
                "<\u7b26\u7eb8>/\u53ef\u4ee5\u70bc\u6210\u6cd5\u7b26\u7684\u767d\u7eb8\u3002/\u4ef7\u683c\uff1a200/[\u70bc\u6210\u9053\u5177]*",
                "<\u9f99\u6e0a\u5251>/\u5251\u8eab\u523b\u4e03\u661f\u56fe\u6848\uff0c\u5bbd\u9614\u950b\u5229\u7684\u53e4\u4ee3\u540d\u5251\u3002/\u653b\u51fb+25/\u9632\u5fa1+20/\u901f\u5ea6+1/\u4ef7\u683c\uff1a1500/[\u65fb\u5929\u4e13\u7528]*",
                "<\u5927\u80e4\u5251>/\u5bbd\u80cc\u539a\u8eab\u7684\u91cd\u578b\u5927\u5251\u3002/\u653b\u51fb+50/\u9632\u5fa1+20/\u4ef7\u683c\uff1a3000/[\u65fb\u5929\u4e13\u7528]*",
                "<\u971c\u661f\u5f13>/\u6563\u53d1\u51fa\u5bd2\u6c14\u7684\u94f6\u8272\u5f13\u3002/\u653b\u51fb+20/\u751f\u547d+120/\u4ef7\u683c\uff1a1000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u96d5\u7259\u5f13>/\u88c5\u9970\u7740\u534e\u4e3d\u6d6e\u96d5\u7684\u5927\u5f13\u3002/\u653b\u51fb+45/\u4ef7\u683c\uff1a3000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u7fbd\u9cde\u8863>/\u5982\u9f99\u9cde\u822c\u8272\u5f69\u6591\u6593\u4e4b\u7fbd\u8863\u3002/\u9632\u5fa1+30/\u771f\u6c14+300/\u901f\u5ea6+1/\u4ef7\u683c\uff1a2500/[\u65fb\u5929\u4e13\u7528]*",
                "<\u72ee\u5934\u94e0>/\u88c5\u9970\u7740\u72ee\u5934\u7684\u62a4\u5fc3\u94c1\u7532\u3002/\u9632\u5fa1+45/\u4ef7\u683c\uff1a4000/[\u65fb\u5929\u4e13\u7528]*",
                "<\u9e7f\u9713\u8863>/\u4ed9\u4eba\u9690\u58eb\u4eb2\u5236\u7684\u9e7f\u76ae\u9053\u670d\u3002/\u9632\u5fa1+25/\u771f\u6c14+150/\u901f\u5ea6+1/\u4ef7\u683c\uff1a3000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u4e94\u8272\u8863>/\u7528\u4e94\u79cd\u73cd\u8d35\u6750\u6599\u7ec7\u6210\u7684\u4fee\u884c\u6cd5\u8863\u3002/\u9632\u5fa1+35/\u751f\u547d\u4e0a\u9650+150/\u4ef7\u683c\uff1a4000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u82cd\u7eb9\u7389>/\u6563\u53d1\u795e\u79d8\u529b\u91cf\u7684\u5b9d\u7389\u3002/\u751f\u547d\u4e0a\u9650+300/\u4ef7\u683c\uff1a2500/[\u6cd5\u5668]*",
                "<\u6bd8\u7075\u77f3>/\u9690\u85cf\u5f3a\u5927\u7075\u529b\u7684\u5947\u77f3\u3002/\u771f\u6c14\u4e0a\u9650+300/\u4ef7\u683c\uff1a2500/[\u6cd5\u5668]*",
                "<\u901a\u5929\u51a0>/\u73e0\u7389\u7f16\u7ed3\uff0c\u9690\u542b\u738b\u8005\u4e4b\u6c14\u7684\u91d1\u51a0\u3002/\u9632\u5fa1+20/\u653b\u51fb+15/\u4ef7\u683c\uff1a2500/[\u5934\u9970]*",
                "<\u900d\u9065\u5dfe>/\u51fa\u79bb\u5c18\u4e16\uff0c\u6c14\u5b87\u900d\u9065\u3002/\u771f\u6c14\u4e0a\u9650+100/\u901f\u5ea6+1/\u4ef7\u683c\uff1a2500/[\u5934\u9970]*"
        };
        // The first seven icons match layout 2. The rest keep the numbers layout 1 gives the same
        // items (6, 47, 10, 48, 17, 0, 14, 56, 58, 59, 61, 60), so an item shows the same icon in
        // either shop.
        int[] iconIds = new int[] {
                27,
                62,
                64,
                28,
                50,
                63,
                29,
                6,
                47,
                10,
                48,
                17,
                0,
                14,
                56,
                58,
                59,
                61,
                60
        };
        // Passes 19 names, 19 descriptions and 19 icons.
        this.menu.setTiles(this.options, descriptions, iconIds);
    }
}
