/*
 * Sets up a screen's item data and applies item effects to one shared `stats` object, where every
 * stat exists twice: an A field for the first character and a B field for the second. The
 * constructor registers layout numbers, prices, names, labels and a 71-entry item table. Positions
 * in that table are the ids that `equipOnFirst`, `equipOnSecond` and `equipSharedOrUse` switch on,
 * while `unequip` numbers items by their position in the 33-name list given to `setNames`.
 * Equipping adds bonuses and records the choice in `itemLog`. Unequipping subtracts the same
 * bonuses and pulls current HP or MP down to the lowered maximum, and consumables raise current HP
 * or MP but never above the maximum. `levelUp` grows one character, `addRecipes` registers sixteen
 * recipe entries, and `getQuestHint` maps a story step to a string.
 */
package unnamed;

/**
 * Declares no fields of its own. Every change the item methods make lands in `stats` or is
 * recorded through `itemLog`, so two calls that touch the same character act on the same numbers,
 * in call order.
 */
public final class ItemEffects extends GameScreen {

    /**
     * The parent goes to `super` first, and only then is the data set, so every setter below runs
     * on an initialised `GameScreen`. The setup order matters for one pair of calls: `addEntries`
     * receives three arrays that must stay aligned position by position.
     */
    public ItemEffects(StageScreen parent) {
        super(parent);
        // Both layout calls take twelve ints. They share their first three values (15, 0, 5250)
        // and differ in the remaining nine, so changing one call does not change the other.
        setMenuParams(15, 0, 5250, 550, 550, 460, 460, 165, 93, 6, 5, 6);
        setSubParams(15, 0, 5250, 460, 460, 520, 520, 135, 78, 7, 4, 5);
        // The coin count starts at 0 each time this screen is constructed.
        setCoins(0);
        // The two price arrays have four values each and are handed over together in a single
        // `setPrices` call. Keep them the same length so that each position in one has a partner
        // in the other.
        int[] vendorBPrices = {32,76,48,68};
        int[] vendorSPrices = {38,68,56,76};
        setPrices(vendorBPrices, vendorSPrices);
        // 33 names. Position n in this array matches case n of `unequip`. For example, the string
        // at position 6 is the same as position 31 of `shopItemNames`, and `unequip(…, 6)` removes
        // exactly the attack +45, defense +20 and speed +1 that `equipOnFirst(31)` adds.
        // Reordering this array would break that correspondence.
        String[] shopItems = {"\u7cbe\u94a2\u5251", "\u70bd\u7130\u5251", "\u9f99\u6e0a\u5251", "\u9053\u670d", "\u7384\u94e0",
                "\u7fbd\u9cde\u8863", "\u6c89\u9f99\u5251", "\u9752\u7af9\u5f13", "\u94c1\u7fce\u5f13",
                "\u971c\u661f\u5f13", "\u9713\u88f3\u8863", "\u91d1\u4e1d\u7532", "\u9e7f\u9713\u8863",
                "\u73b2\u73d1\u5f13", "\u51dd\u78a7\u7389\u956f", "\u7389\u73b2\u73d1", "\u4e03\u661f\u51a0",
                "\u6597\u9b41\u51a0", "\u767d\u9e7f\u5dfe", "\u4e39\u971e\u5dfe", "\u767e\u8f9f\u73e0",
                "\u5927\u80e4\u5251", "\u9c7c\u80a0\u5251", "\u96d5\u7259\u5f13", "\u7a7f\u4e91\u5f13",
                "\u72ee\u5934\u94e0", "\u9f99\u80c4", "\u4e94\u8272\u8863", "\u5929\u8695\u8863", "\u82cd\u7eb9\u7389",
                "\u6bd8\u7075\u77f3", "\u900d\u9065\u5dfe", "\u901a\u5929\u51a0"};
        setNames(shopItems);
        // Page index and page count are both set to 4.
        setPageIndex(4);
        setPageCount(4);
        // Eight label strings. Each is split into segments by '/' and ends with '*', the same
        // layout that every description string below uses.
        String[] pageTitles = {"\u5fa1\u4f7f\u5929\u7f61\u96f7\u6c14\u8f70\u51fb\u654c\u4eba\u3002/\u771f\u6c14\uff1a100/\u5355\u4f53\u653b\u51fb*",
                "\u660a\u9633\u6d3e\u7684\u72ec\u95e8\u7edd\u5b66\u5251\u6cd5\u3002/\u771f\u6c14\uff1a128/\u5355\u4f53\u653b\u51fb*",
                "\u5fa1\u4f7f\u4e5d\u5929\u4e91\u77f3\u5760\u51fb\u654c\u4eba\u3002/\u771f\u6c14\uff1a140/\u7fa4\u4f53\u653b\u51fb*",
                "\u53ec\u5524\u592a\u53e4\u8f69\u8f95\u7687\u5e1d\u6240\u7528\u795e\u96f7\u653b\u51fb\u654c\u4eba\u3002/\u771f\u6c14\uff1a160/\u7fa4\u4f53\u653b\u51fb*",
                "\u7bad\u4e0a\u6c47\u96c6\u98ce\u708e\u707c\u70ed\u4e4b\u706b\uff0c\u711a\u70e7\u654c\u4eba\u3002/\u771f\u6c14\uff1a98/\u5355\u4f53\u653b\u51fb*",
                "\u7bad\u4e0a\u65bd\u52a0\u4e94\u96f7\u4e4b\u6c14\uff0c\u5bf9\u654c\u4eba\u653e\u51fa\u96f7\u7535\u3002/\u771f\u6c14\uff1a120/\u5355\u4f53\u653b\u51fb*",
                "\u7bad\u4e0a\u65bd\u52a0\u7384\u51b0\u5bd2\u6c14\uff0c\u4ece\u5929\u5f15\u4e0b\u7384\u51b0\u653b\u51fb\u654c\u4eba\u3002/\u771f\u6c14\uff1a138/\u7fa4\u4f53\u653b\u51fb*",
                "\u6d88\u8017\u5927\u91cf\u7cbe\u795e\u5f15\u6765\u70bc\u72f1\u4e4b\u706b\u707c\u70e7\u654c\u4eba\u3002/\u771f\u6c14\uff1a156/\u7fa4\u4f53\u653b\u51fb*"};
        setLabels(pageTitles);
        // 71 descriptions, one per entry of `shopItemNames` and in the same order. Each starts
        // with '<', then the same name found at that position, then '>', and each ends with '*'.
        // For example, position 0 opens with the name at `shopItemNames[0]`, and position 70 with
        // the name at `shopItemNames[70]`. An insertion here must go in at the same index in the
        // other two arrays.
        String[] shopDescriptions = {"<\u7cbe\u94a2\u5251>/\u7cbe\u5fc3\u6253\u9020\u7684\u94a2\u5251\u3002/\u653b\u51fb+6/\u4ef7\u683c\uff1a100/[\u65fb\u5929\u4e13\u7528]*",
                "<\u70bd\u7130\u5251>/\u6dec\u706b\u6253\u9020\u7684\u7cbe\u94a2\u5251\u3002/\u653b\u51fb+15/\u4ef7\u683c\uff1a600/[\u65fb\u5929\u4e13\u7528]*",
                "<\u9f99\u6e0a\u5251>/\u5251\u8eab\u523b\u4e03\u661f\u56fe\u6848\uff0c\u5bbd\u9614\u950b\u5229\u7684\u53e4\u4ee3\u540d\u5251\u3002/\u653b\u51fb+25/\u9632\u5fa1+20/\u901f\u5ea6+1/\u4ef7\u683c\uff1a1500/[\u65fb\u5929\u4e13\u7528]*",
                "<\u9752\u7af9\u5f13>/\u9752\u7af9\u5236\u6210\u7684\u77ed\u5f13\u3002/\u653b\u51fb+5/\u4ef7\u683c\uff1a90/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u94c1\u7fce\u5f13>/\u88c5\u9970\u7740\u94c1\u7fce\u7684\u91d1\u5c5e\u5f13\u3002/\u653b\u51fb+12/\u4ef7\u683c\uff1a500/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u971c\u661f\u5f13>/\u6563\u53d1\u51fa\u5bd2\u6c14\u7684\u94f6\u8272\u5f13\u3002/\u653b\u51fb+20/\u751f\u547d+120/\u4ef7\u683c\uff1a1000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u9053\u670d>/\u9053\u58eb\u6240\u7a7f\u8863\u670d\u3002/\u9632\u5fa1+15/\u771f\u6c14+20/\u4ef7\u683c\uff1a500/[\u65fb\u5929\u4e13\u7528]*",
                "<\u7384\u94e0>/\u94a2\u94c1\u6253\u9020\u7684\u5168\u8eab\u6218\u7532\u3002/\u9632\u5fa1+25/\u901f\u5ea6-1/\u4ef7\u683c\uff1a1000/[\u65fb\u5929\u4e13\u7528]*",
                "<\u7fbd\u9cde\u8863>/\u5982\u9f99\u9cde\u822c\u8272\u5f69\u6591\u6593\u4e4b\u7fbd\u8863\u3002/\u9632\u5fa1+30/\u771f\u6c14+300/\u901f\u5ea6+1/\u4ef7\u683c\uff1a2500/[\u65fb\u5929\u4e13\u7528]*",
                "<\u9713\u88f3\u8863>/\u4ed9\u9053\u5973\u6027\u6240\u7a7f\u7684\u8863\u670d\u3002/\u9632\u5fa1+12/\u901f\u5ea6+1/\u4ef7\u683c\uff1a500/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u91d1\u4e1d\u7532>/\u91d1\u4e1d\u7f16\u7ec7\u7684\u575a\u56fa\u8f6f\u7532\u3002/\u9632\u5fa1+22/\u901f\u5ea6+1/\u4ef7\u683c\uff1a1500/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u9e7f\u9713\u8863>/\u4ed9\u4eba\u9690\u58eb\u4eb2\u5236\u7684\u9e7f\u76ae\u9053\u670d\u3002/\u9632\u5fa1+25/\u771f\u6c14+150/\u901f\u5ea6+1/\u4ef7\u683c\uff1a3000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u51dd\u78a7\u7389\u956f>/\u6563\u53d1\u6e29\u6696\u6c14\u606f\u7684\u7389\u956f\u3002/\u751f\u547d\u4e0a\u9650+200/\u4ef7\u683c\uff1a1000/[\u6cd5\u5668]*",
                "<\u7389\u73b2\u73d1>/\u8840\u7ea2\u8272\u6676\u83b9\u7684\u7389\u4f69\u3002/\u771f\u6c14\u4e0a\u9650+100/\u4ef7\u683c\uff1a1000/[\u6cd5\u5668]*",
                "<\u4e03\u661f\u51a0>/\u9053\u58eb\u6240\u6234\u7684\u5e3d\u5b50\uff0c\u4e0a\u6709\u4e03\u661f\u56fe\u6848\u3002/\u9632\u5fa1+6/\u4ef7\u683c\uff1a500/[\u5934\u9970]*",
                "<\u6597\u9b41\u51a0>/\u5929\u5e08\u6240\u5e26\u7684\u5e3d\u5b50\uff0c\u4e0a\u6709\u6597\u9b41\u661f\u56fe\u6848\u3002/\u9632\u5fa1+10/\u653b\u51fb+5/\u4ef7\u683c\uff1a1500/[\u5934\u9970]*",
                "<\u767d\u9e7f\u5dfe>/\u9690\u58eb\u5934\u6234\u7684\u767d\u9e7f\u76ae\u5236\u6210\u7684\u65b9\u5dfe\u3002/\u9632\u5fa1+12/\u751f\u547d\u4e0a\u9650+150/\u4ef7\u683c\uff1a1800/[\u5934\u9970]*",
                "<\u4e39\u971e\u5dfe>/\u9690\u58eb\u5934\u6234\u7684\u5f69\u7eb1\u5dfe\u3002/\u9632\u5fa1+16/\u771f\u6c14\u4e0a\u9650+200/\u4ef7\u683c\uff1a2000/[\u5934\u9970]*",
                "<\u6b62\u8840\u8349>/\u968f\u5904\u53ef\u89c1\u7684\u6b62\u8840\u8349\u836f\u3002/\u751f\u547d+50/\u4ef7\u683c\uff1a10/[\u836f\u54c1]*",
                "<\u9732\u6c34>/\u6e05\u6668\u51dd\u7ed3\u5728\u6811\u53f6\u4e0a\u7684\u9732\u6c34\u3002/\u771f\u6c14+50/\u4ef7\u683c\uff1a20/[\u836f\u54c1]*",
                "<\u5343\u5e74\u96ea\u83b2>/\u5c71\u9876\u79ef\u96ea\u4e4b\u5730\u5343\u5e74\u800c\u751f\u7684\u5343\u5e74\u96ea\u83b2\u3002/\u751f\u547d+200/\u4ef7\u683c\uff1a300/[\u836f\u54c1]*",
                "<\u5de8\u86c7\u80c6>/\u5c71\u4e2d\u6bd2\u86c7\u4f53\u5185\u7684\u86c7\u80c6\u3002/\u771f\u6c14+150/\u4ef7\u683c\uff1a300/[\u836f\u54c1]*",
                "<\u73b2\u73d1\u5f13>/\u7cbe\u5de7\u73b2\u73d1\u7684\u590d\u5408\u795e\u5f13\u3002/\u653b\u51fb+44/\u901f\u5ea6+1/\u4ef7\u683c\uff1a6000/[\u51cc\u6708\u7434\u4e13\u7528]/[\u53e4\u795e\u5668]*",
                "<\u7b26\u7eb8>/\u53ef\u4ee5\u70bc\u6210\u6cd5\u7b26\u7684\u767d\u7eb8\u3002/\u4ef7\u683c\uff1a200/[\u70bc\u6210\u9053\u5177]*",
                "<\u4ed9\u9716\u7b26>/\u964d\u4e0b\u4ed9\u9716\u6c90\u6d74\u5168\u8eab\u3002/\u5168\u4f53\u56de\u590d\u751f\u547d\u548c\u7075\u529b50%\u3002/[\u9053\u5bb6\u6240\u5236\u7b26\u5492]*",
                "<\u7130\u7075\u7b26>/\u706b\u884c\u8840\u8109\u4f7f\u6c14\u8840\u6f8e\u6e43\u3002/\u5168\u4f53\u653b\u51fb\u529b\u52a010%\u3002/[\u9053\u5bb6\u6240\u5236\u7b26\u5492]*",
                "<\u5c71\u5ca9\u7b26>/\u4f7f\u8eab\u4f53\u808c\u80a4\u5982\u77f3\u575a\u786c\u3002/\u5168\u4f53\u9632\u5fa1\u529b\u52a010%\u3002/[\u9053\u5bb6\u6240\u5236\u7b26\u5492]*",
                "<\u75be\u98ce\u7b26>/\u4f7f\u811a\u4e0b\u5982\u98ce\u8fc5\u75be\u3002/\u5168\u4f53\u901f\u5ea6\u52a02\u3002/[\u9053\u5bb6\u6240\u5236\u7b26\u5492]*",
                "<\u98ce\u96f7\u7b26>/\u4f7f\u62db\u5f0f\u5a01\u5982\u96f7\u9706\u3002/\u5168\u4f53\u81f4\u547d\u4e00\u51fb\u7387\u52a020%\u3002/[\u9053\u5bb6\u6240\u5236\u7b26\u5492]*",
                "<\u5f62\u9041\u7b26>/\u4f7f\u8eab\u5f62\u9690\u533f\u65e0\u8e2a\u3002/\u5168\u4f53\u56de\u907f\u7387\u52a010%\u3002/[\u9053\u5bb6\u6240\u5236\u7b26\u5492]*",
                "<\u907f\u90aa\u7b26>/\u4f7f\u5168\u8eab\u4e0d\u53d7\u5916\u90aa\u56f0\u6270\u3002/\u5168\u4f53\u4e0d\u53d7\u72b6\u6001\u5f71\u54cd3\u56de\u5408\u3002/[\u9053\u5bb6\u6240\u5236\u7b26\u5492]*",
                "<\u6c89\u9f99\u5251>/\u7528\u7384\u51a5\u77f3\u548c\u9f99\u6e0a\u5251\u6253\u9020\u7684\u6697\u9ed1\u8272\u9f99\u7eb9\u53e4\u5251\u3002/\u653b\u51fb+45/\u9632\u5fa1+20/\u901f\u5ea6+1/\u4ef7\u683c\uff1a6000/[\u65fb\u5929\u4e13\u7528]/[\u53e4\u795e\u5668]*",
                "<\u4e5d\u8f6c\u4e39>/\u7ecf\u5386\u4e5d\u6b21\u63d0\u70bc\uff0c\u589e\u5f3a\u4f53\u8d28\u7684\u91d1\u4e39\u3002/\u653b\u51fb+3/[\u9053\u5bb6\u6240\u70bc\u91d1\u4e39]*",
                "<\u4e07\u7075\u4e39>/\u89e3\u9664\u4e00\u5207\u5f02\u5e38\u72b6\u6001\u7684\u91d1\u4e39\u3002/\u751f\u547d+100/\u89e3\u9664\u5f02\u5e38\u72b6\u6001\u3002/[\u9053\u5bb6\u6240\u70bc\u91d1\u4e39]*",
                "<\u8840\u7075\u4e39>/\u53ef\u6062\u590d\u5927\u91cf\u751f\u547d\u7684\u91d1\u4e39\u3002/\u751f\u547d+100/[\u9053\u5bb6\u6240\u70bc\u91d1\u4e39]*",
                "<\u4e09\u795e\u4e39>/\u53ef\u6062\u590d\u5927\u91cf\u771f\u6c14\u7684\u91d1\u4e39\u3002/\u771f\u6c14+80/[\u9053\u5bb6\u6240\u70bc\u91d1\u4e39]*",
                "<\u56de\u5929\u4e39>/\u53ef\u6062\u590d\u5927\u91cf\u751f\u547d\u548c\u771f\u6c14\u7684\u91d1\u4e39\u3002/\u751f\u547d+120/\u771f\u6c14+120/[\u9053\u5bb6\u6240\u70bc\u91d1\u4e39]*",
                "<\u767e\u8f9f\u73e0>/\u91d1\u77f3\u767e\u70bc\u5f62\u6210\u7684\u5b9d\u73e0\u3002/\u901f\u5ea6+2/\u4ef7\u683c\uff1a6000/[\u6cd5\u5668]/[\u53e4\u795e\u5668]*",
                "<\u6c34\u7cbe\u9b44>/\u6c34\u884c\u4e00\u7ea7\u9b42\u9b44\u3002/[\u70bc\u6210\u9b42]*",
                "<\u706b\u7cbe\u9b44>/\u706b\u884c\u4e00\u7ea7\u9b42\u9b44\u3002/[\u70bc\u6210\u9b42]*",
                "<\u571f\u7cbe\u9b44>/\u571f\u884c\u4e00\u7ea7\u9b42\u9b44\u3002/[\u70bc\u6210\u9b42]*",
                "<\u6728\u7cbe\u9b44>/\u6728\u884c\u4e00\u7ea7\u9b42\u9b44\u3002/[\u70bc\u6210\u9b42]*",
                "<\u70bd\u7130\u9b44>/\u706b\u884c\u4e8c\u7ea7\u9b42\u9b44\u3002/[\u70bc\u6210\u9b42]*",
                "<\u5bd2\u971c\u9b44>/\u6c34\u884c\u4e8c\u7ea7\u9b42\u9b44\u3002/[\u70bc\u6210\u9b42]*",
                "<\u539a\u571f\u9b44>/\u571f\u884c\u4e8c\u7ea7\u9b42\u9b44\u3002/[\u70bc\u6210\u9b42]*",
                "<\u7075\u4ed9\u9b44>/\u6728\u884c\u4e8c\u7ea7\u9b42\u9b44\u3002/[\u70bc\u6210\u9b42]*",
                "<\u70bc\u4e39\u51b3>/\u5929\u53f0\u6bd5\u751f\u5fc3\u8840\u6240\u4f5c\u7684\u70bc\u4e39\u5fc3\u5f97\u3002/\u4f7f\u7528\u53ef\u67e5\u770b\u5408\u6210\u516c\u5f0f\u3002*",
                "<\u70bc\u4e39\u7089>/\u5929\u53f0\u5e08\u53d4\u6240\u8d60\u7684\u795e\u79d8\u4e39\u7089\u3002/\u6301\u6709\u65f6\u53ef\u70bc\u5236\u91d1\u4e39\u3002*",
                "<\u96f7\u864e\u4e39>/\u795e\u517d\u767d\u864e\u9b42\u6240\u70bc\u7684\u91d1\u4e39\u3002/\u53ef\u5728\u6218\u6597\u4e2d\u53ec\u5524\u767d\u864e\u3002/[\u9b42\u517d\u4e39]*",
                "<\u96c4\u9ec4\u7c89>/\u5bc6\u5c01\u7684\u96c4\u9ec4\u7c89\u672b\u3002*",
                "<\u9152>/\u6751\u91cc\u666e\u901a\u7684\u9152\u3002*",
                "<\u9a71\u86c7\u9152>/\u53ef\u514b\u5236\u4fee\u86c7\u884c\u52a8\u3002/\u6bcf\u56de\u5408\u51cf\u5c11\u4fee\u86c73\u884c\u52a8\u503c\u3002*",
                "<\u96ea\u83b2\u9152>/\u6751\u957f\u914d\u5236\u7684\u7f8e\u9152\u3002*",
                "<\u94dc\u94a5\u5319>/\u53e4\u8001\u7834\u65e7\u7684\u94dc\u94a5\u5319\uff0c\u80fd\u6253\u5f00\u5b9d\u5e93\u5185\u7684\u5b9d\u7bb1\u3002*",
                "<\u7948\u96e8\u73e0>/\u6c34\u795e\u5e94\u9f99\u9b42\u9b44\u6240\u5316\u3002/\u53ef\u5728\u6218\u6597\u4e2d\u53ec\u5524\u5e94\u9f99\u3002/[\u9b42\u517d\u4e39]*",
                "<\u9c7c\u80a0\u5251>/\u5251\u8eab\u5448\u73b0\u66f2\u7eb9\u7684\u950b\u5229\u77ed\u5251\uff0c\u4e94\u5927\u540d\u5251\u4e4b\u4e00\u3002/\u653b\u51fb+68/\u901f\u5ea6+1/\u4ef7\u683c\uff1a4500/[\u65fb\u5929\u4e13\u7528]*",
                "<\u5927\u80e4\u5251>/\u5bbd\u80cc\u539a\u8eab\u7684\u91cd\u578b\u5927\u5251\u3002/\u653b\u51fb+50/\u9632\u5fa1+20/\u4ef7\u683c\uff1a3000/[\u65fb\u5929\u4e13\u7528]*",
                "<\u96d5\u7259\u5f13>/\u88c5\u9970\u7740\u534e\u4e3d\u6d6e\u96d5\u7684\u5927\u5f13\u3002/\u653b\u51fb+45/\u4ef7\u683c\uff1a3000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u7a7f\u4e91\u5f13>/\u96d5\u523b\u7740\u4e91\u7eb9\u7684\u53e4\u5f13\u3002/\u653b\u51fb+60/\u901f\u5ea6+1/\u4ef7\u683c\uff1a4500/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u72ee\u5934\u94e0>/\u88c5\u9970\u7740\u72ee\u5934\u7684\u62a4\u5fc3\u94c1\u7532\u3002/\u9632\u5fa1+45/\u4ef7\u683c\uff1a4000/[\u65fb\u5929\u4e13\u7528]*",
                "<\u9f99\u80c4>/\u5200\u5251\u4e0d\u5165\u7684\u7cbe\u826f\u94e0\u7532\u3002/\u9632\u5fa1+50/\u751f\u547d\u4e0a\u9650+200/\u4ef7\u683c\uff1a6000/[\u65fb\u5929\u4e13\u7528]*",
                "<\u4e94\u8272\u8863>/\u7528\u4e94\u79cd\u73cd\u8d35\u6750\u6599\u7ec7\u6210\u7684\u4fee\u884c\u6cd5\u8863\u3002/\u9632\u5fa1+35/\u751f\u547d\u4e0a\u9650+150/\u4ef7\u683c\uff1a4000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u5929\u8695\u8863>/\u5929\u8695\u4e1d\u7ec7\u6210\u7684\u5b9d\u7532\u3002/\u9632\u5fa1+47/\u901f\u5ea6+1/\u4ef7\u683c\uff1a6000/[\u51cc\u6708\u7434\u4e13\u7528]*",
                "<\u82cd\u7eb9\u7389>/\u6563\u53d1\u795e\u79d8\u529b\u91cf\u7684\u5b9d\u7389\u3002/\u751f\u547d\u4e0a\u9650+300/\u4ef7\u683c\uff1a2500/[\u6cd5\u5668]*",
                "<\u6bd8\u7075\u77f3>/\u9690\u85cf\u5f3a\u5927\u7075\u529b\u7684\u5947\u77f3\u3002/\u771f\u6c14\u4e0a\u9650+300/\u4ef7\u683c\uff1a2500/[\u6cd5\u5668]*",
                "<\u900d\u9065\u5dfe>/\u51fa\u79bb\u5c18\u4e16\uff0c\u6c14\u5b87\u900d\u9065\u3002/\u771f\u6c14\u4e0a\u9650+100/\u901f\u5ea6+1/\u4ef7\u683c\uff1a2500/[\u5934\u9970]*",
                "<\u901a\u5929\u51a0>/\u73e0\u7389\u7f16\u7ed3\uff0c\u9690\u542b\u738b\u8005\u4e4b\u6c14\u7684\u91d1\u51a0\u3002/\u9632\u5fa1+20/\u653b\u51fb+15/\u4ef7\u683c\uff1a2500/[\u5934\u9970]*",
                "<\u832f\u82d3>/\u5c71\u91ce\u6240\u751f\u7684\u73cd\u8d35\u836f\u6750\u3002/\u751f\u547d+300/\u4ef7\u683c\uff1a500/[\u836f\u54c1]*",
                "<\u9ec4\u9152>/\u6c11\u95f4\u917f\u5236\u7684\u8865\u6c14\u7f8e\u9152\u3002/\u771f\u6c14+200/\u4ef7\u683c\uff1a500/[\u836f\u54c1]*",
                "<\u5927\u8fd8\u4e39>/\u79d8\u5236\u91d1\u4e39\uff0c\u80fd\u6cbb\u4e00\u5207\u4f24\u75c5\u3002/\u751f\u547d+800/\u4ef7\u683c\uff1a1000/[\u836f\u54c1]*",
                "<\u7d2b\u91d1\u4e39>/\u517b\u795e\u76ca\u6c14\u7684\u91d1\u4e39\u3002/\u771f\u6c14+500/\u4ef7\u683c\uff1a1000/[\u836f\u54c1]*"};
        // 71 names. The position of a name is the item id that the three equip methods switch on.
        // Position 31 is handled by case 31 of `equipOnFirst`, position 3 by case 3 of
        // `equipOnSecond`, and position 12 by case 12 of `equipSharedOrUse`. Positions that none
        // of those switches lists, such as 23 or 38 to 54, have no stat effect in this class.
        String[] shopItemNames = {"\u7cbe\u94a2\u5251", "\u70bd\u7130\u5251", "\u9f99\u6e0a\u5251", "\u9752\u7af9\u5f13",
                "\u94c1\u7fce\u5f13", "\u971c\u661f\u5f13", "\u9053\u670d", "\u7384\u94e0", "\u7fbd\u9cde\u8863",
                "\u9713\u88f3\u8863", "\u91d1\u4e1d\u7532", "\u9e7f\u9713\u8863", "\u51dd\u78a7\u7389\u956f",
                "\u7389\u73b2\u73d1", "\u4e03\u661f\u51a0", "\u6597\u9b41\u51a0", "\u767d\u9e7f\u5dfe",
                "\u4e39\u971e\u5dfe", "\u6b62\u8840\u8349", "\u9732\u6c34", "\u5343\u5e74\u96ea\u83b2",
                "\u5de8\u86c7\u80c6", "\u73b2\u73d1\u5f13", "\u7b26\u7eb8", "\u4ed9\u9716\u7b26", "\u7130\u7075\u7b26",
                "\u5c71\u5ca9\u7b26", "\u75be\u98ce\u7b26", "\u98ce\u96f7\u7b26", "\u5f62\u9041\u7b26",
                "\u907f\u90aa\u7b26", "\u6c89\u9f99\u5251", "\u4e5d\u8f6c\u4e39", "\u4e07\u7075\u4e39",
                "\u8840\u7075\u4e39", "\u4e09\u795e\u4e39", "\u56de\u5929\u4e39", "\u767e\u8f9f\u73e0",
                "\u6c34\u7cbe\u9b44", "\u706b\u7cbe\u9b44", "\u571f\u7cbe\u9b44", "\u6728\u7cbe\u9b44",
                "\u70bd\u7130\u9b44", "\u5bd2\u971c\u9b44", "\u539a\u571f\u9b44", "\u7075\u4ed9\u9b44",
                "\u70bc\u4e39\u51b3", "\u70bc\u4e39\u7089", "\u96f7\u864e\u4e39", "\u96c4\u9ec4\u7c89", "\u9152",
                "\u9a71\u86c7\u9152", "\u96ea\u83b2\u9152", "\u94dc\u94a5\u5319", "\u7948\u96e8\u73e0",
                "\u9c7c\u80a0\u5251", "\u5927\u80e4\u5251", "\u96d5\u7259\u5f13", "\u7a7f\u4e91\u5f13",
                "\u72ee\u5934\u94e0", "\u9f99\u80c4", "\u4e94\u8272\u8863", "\u5929\u8695\u8863", "\u82cd\u7eb9\u7389",
                "\u6bd8\u7075\u77f3", "\u900d\u9065\u5dfe", "\u901a\u5929\u51a0", "\u832f\u82d3", "\u9ec4\u9152",
                "\u5927\u8fd8\u4e39", "\u7d2b\u91d1\u4e39"};
        // One entry per item name; entries 46 and 59 are left at 0
        int[] shopItemTypes = {4,5,6,8,9,10,15,16,17,12,13,14,18,19,21,22,23,24,25,26,27,28,11,29,31,30,32,33,34,35,36,7,37,38,41,39,40,20,42,45,44,43,55,52,54,53,0,1,2,48,50,49,51,47,3,46,47,48,49,0,51,56,57,58,59,60,61,62,50,64,63};
        // Names, descriptions and types are passed as three parallel arrays of 71 values. Adding
        // an item in the middle would shift the position of every later item, and the equip
        // methods hard-code those positions as case labels. New entries therefore only keep the
        // existing ids when appended at the end of all three arrays.
        addEntries(shopItemNames, shopDescriptions, shopItemTypes);
        // Both strings given to `addMessage` appear in `shopItemNames`, at positions 47 and 48,
        // whose type values in the table above are 1 and 2.
        addMessage("\u70bc\u4e39\u7089");
        addMessage("\u96f7\u864e\u4e39");
        setFlag(true);
    }

    // Level-up: 1 raises the first character, anything else the second
    public final void levelUp(int actionIndex) {
        // Only the exact value 1 selects the first character. Zero, 2, negative numbers and any
        // other value all fall into the else branch and level up the second character.
        if (actionIndex == 1) {
            // The tier is incremented before the cap is computed, so the cap uses the new tier.
            // Going from tier 2 to tier 3 sets `capA` to 350 * 3 = 1050, not 700.
            stats.tierA++;
            // `slotA` is reset to 0 on every level-up, whatever value it had.
            stats.slotA = 0;
            stats.capA = 350 * stats.tierA;
            // The maximum is raised before current HP is set from it, so the refill uses the new
            // maximum. With `bonusA` = 5 and `hpMaxA` = 400, the maximum becomes 430 and `hpA`
            // becomes 430 no matter how low it was. Swapping the two lines would refill only to
            // the old maximum.
            stats.hpMaxA += 6 * stats.bonusA;
            stats.hpA = stats.hpMaxA;
            // MP growth is scaled by `powerA`, not `bonusA`. With `powerA` = 3, `mpMaxA` rises by
            // 12, and `mpA` is then filled to the new maximum in the same way as HP.
            stats.mpMaxA += 4 * stats.powerA;
            stats.mpA = stats.mpMaxA;
            // Attack grows by twice the bonus and defense by the bonus itself. With `bonusA` = 4,
            // attack rises by 8 and defense by 4. These increases stack on top of any equipment
            // bonuses already in the stats.
            stats.attackA += 2 * stats.bonusA;
            stats.defenseA += 1 * stats.bonusA;
        } else {
            // Mirrors the first branch field for field on the B stats, with the same formulas.
            // Tier 4 gives `capB` = 1400, and `bonusB` = 5 gives +30 maximum HP.
            stats.tierB++;
            stats.slotB = 0;
            stats.capB = 350 * stats.tierB;
            stats.hpMaxB += 6 * stats.bonusB;
            stats.hpB = stats.hpMaxB;
            stats.mpMaxB += 4 * stats.powerB;
            stats.mpB = stats.mpMaxB;
            stats.attackB += 2 * stats.bonusB;
            stats.defenseB += 1 * stats.bonusB;
        }
    }

    // Removes the bonuses of an unequipped item; targetB picks the second character for shared items
    public final void unequip(boolean targetB, int itemId) {
        // The ids here follow the 33-name `setNames` list, not the 71-entry table used for
        // equipping. For example, case 3 undoes `equipOnFirst(6)`, case 20 undoes
        // `equipSharedOrUse(37)`, and case 32 undoes `equipSharedOrUse(66)`. Nothing is recorded
        // in `itemLog` here. Every stat change is a plain subtraction that reverses the matching
        // equip call.
        switch (itemId) {
            case 0:
                // Cases 0 to 6 always change the first character's stats. `targetB` is not read
                // for them.
                stats.attackA -= 6;
                return;
            case 1:
                stats.attackA -= 15;
                return;
            case 2:
                stats.attackA -= 25;
                stats.defenseA -= 20;
                stats.speedA -= 1;
                return;
            case 3:
                stats.defenseA -= 15;
                stats.mpMaxA -= 20;
                // Lowering a maximum can leave the current value above it, so current MP is pulled
                // down to the new cap. With `mpMaxA` 520 and `mpA` 510, the maximum drops to 500
                // and `mpA` becomes 500. If `mpA` was already 300 it is left alone.
                if (stats.mpMaxA < stats.mpA) {
                    stats.mpA = stats.mpMaxA;
                    return;
                }
                // `break` and `return` have the same effect here because nothing follows the
                // switch. Either way the method ends with the stats as just changed.
                break;
            case 4:
                stats.defenseA -= 25;
                // Speed is added back rather than subtracted, because `equipOnFirst(7)` lowers
                // speed by 1 while raising defense by 25. Removing the item must restore that
                // point of speed.
                stats.speedA += 1;
                return;
            case 5:
                stats.defenseA -= 30;
                // This removes the 300 MP maximum, 30 defense and 1 speed that `equipOnFirst(8)`
                // adds, then caps current MP as in case 3.
                stats.mpMaxA -= 300;
                stats.speedA -= 1;
                if (stats.mpMaxA < stats.mpA) {
                    stats.mpA = stats.mpMaxA;
                    return;
                }
                break;
            case 6:
                stats.attackA -= 45;
                stats.defenseA -= 20;
                stats.speedA -= 1;
                return;
            case 7:
                // Cases 7 to 13 always change the second character's stats, again without reading
                // `targetB`. They reverse `equipOnSecond` ids 3, 4, 5, 9, 10, 11 and 22, in that
                // order.
                stats.attackB -= 5;
                return;
            case 8:
                stats.attackB -= 12;
                return;
            case 9:
                stats.attackB -= 20;
                stats.hpMaxB -= 120;
                // Same clamp as on the A side, here for HP. With `hpMaxB` 620 and `hpB` 615,
                // dropping 120 from the maximum leaves both at 500.
                if (stats.hpMaxB < stats.hpB) {
                    stats.hpB = stats.hpMaxB;
                    return;
                }
                break;
            case 10:
                stats.defenseB -= 12;
                stats.speedB -= 1;
                return;
            case 11:
                stats.defenseB -= 22;
                stats.speedB -= 1;
                return;
            case 12:
                stats.defenseB -= 25;
                stats.speedB -= 1;
                stats.mpMaxB -= 150;
                if (stats.mpMaxB < stats.mpB) {
                    stats.mpB = stats.mpMaxB;
                    return;
                }
                break;
            case 13:
                stats.attackB -= 44;
                stats.speedB -= 1;
                return;
            case 14:
                // `targetB` is read only in cases 14 to 20 and 29 to 32, the items that
                // `equipSharedOrUse` can give to either character. It has to name the character
                // that actually received the bonus. `equipSharedOrUse` chose that character
                // through `isHome()` at equip time, and passing the other side would subtract from
                // a character that never got the bonus.
                if (targetB) {
                    stats.hpMaxB -= 200;
                    if (stats.hpMaxB < stats.hpB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    break;
                } else {
                    stats.hpMaxA -= 200;
                    if (stats.hpMaxA < stats.hpA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    break;
                }
            // This reverses `equipSharedOrUse(13)`: 100 maximum MP, then the usual clamp of
            // current MP on the chosen side.
            case 15:
                if (targetB) {
                    stats.mpMaxB -= 100;
                    if (stats.mpMaxB < stats.mpB) {
                        stats.mpB = stats.mpMaxB;
                        return;
                    }
                    break;
                } else {
                    stats.mpMaxA -= 100;
                    if (stats.mpMaxA < stats.mpA) {
                        stats.mpA = stats.mpMaxA;
                        return;
                    }
                    break;
                }
            // These two cases reverse `equipSharedOrUse` ids 14 and 15. Only defense, and for case
            // 17 also attack, change, so no HP or MP clamp is needed.
            case 16:
                if (targetB) {
                    stats.defenseB -= 6;
                    return;
                } else {
                    stats.defenseA -= 6;
                    return;
                }
            case 17:
                if (targetB) {
                    stats.defenseB -= 10;
                    stats.attackB -= 5;
                    return;
                } else {
                    stats.defenseA -= 10;
                    stats.attackA -= 5;
                    return;
                }
            // This reverses `equipSharedOrUse(16)`. Defense and maximum HP drop together, then
            // current HP is capped.
            case 18:
                if (targetB) {
                    stats.defenseB -= 12;
                    stats.hpMaxB -= 150;
                    if (stats.hpMaxB < stats.hpB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    break;
                } else {
                    stats.defenseA -= 12;
                    stats.hpMaxA -= 150;
                    if (stats.hpMaxA < stats.hpA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    break;
                }
            case 19:
                if (targetB) {
                    stats.defenseB -= 16;
                    stats.mpMaxB -= 200;
                    if (stats.mpMaxB < stats.mpB) {
                        stats.mpB = stats.mpMaxB;
                        return;
                    }
                    break;
                } else {
                    stats.defenseA -= 16;
                    stats.mpMaxA -= 200;
                    if (stats.mpMaxA < stats.mpA) {
                        stats.mpA = stats.mpMaxA;
                        return;
                    }
                    break;
                }
            // This reverses the speed +2 from `equipSharedOrUse(37)`.
            case 20:
                if (targetB) {
                    stats.speedB -= 2;
                    return;
                } else {
                    stats.speedA -= 2;
                    return;
                }
            // Cases 21 to 28 are fixed to one character again. Cases 21, 22, 25 and 26 act on A,
            // undoing `equipOnFirst` ids 56, 55, 59 and 60. Cases 23, 24, 27 and 28 act on B,
            // undoing `equipOnSecond` ids 57, 58, 61 and 62.
            case 21:
                stats.attackA -= 50;
                stats.defenseA -= 20;
                return;
            case 22:
                stats.attackA -= 68;
                stats.speedA -= 1;
                return;
            case 23:
                stats.attackB -= 45;
                return;
            case 24:
                stats.attackB -= 60;
                stats.speedB -= 1;
                return;
            case 25:
                stats.defenseA -= 45;
                return;
            case 26:
                stats.defenseA -= 50;
                // Only this case in the 21 to 28 range touches a first-character maximum, so only
                // it clamps `hpA`. For example, `hpMaxA` 700 with `hpA` 650 becomes 500 and 500.
                stats.hpMaxA -= 200;
                if (stats.hpMaxA < stats.hpA) {
                    stats.hpA = stats.hpMaxA;
                    return;
                }
                break;
            case 27:
                stats.defenseB -= 35;
                stats.hpMaxB -= 150;
                if (stats.hpMaxB < stats.hpB) {
                    stats.hpB = stats.hpMaxB;
                    return;
                }
                break;
            case 28:
                stats.defenseB -= 47;
                stats.speedB -= 1;
                return;
            // Cases 29 and 30 reverse `equipSharedOrUse` ids 63 and 64, each a 300-point maximum,
            // with the matching clamp on the chosen side.
            case 29:
                if (targetB) {
                    stats.hpMaxB -= 300;
                    if (stats.hpMaxB < stats.hpB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    break;
                } else {
                    stats.hpMaxA -= 300;
                    if (stats.hpMaxA < stats.hpA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    break;
                }
            case 30:
                if (targetB) {
                    stats.mpMaxB -= 300;
                    if (stats.mpMaxB < stats.mpB) {
                        stats.mpB = stats.mpMaxB;
                        return;
                    }
                    break;
                } else {
                    stats.mpMaxA -= 300;
                    if (stats.mpMaxA < stats.mpA) {
                        stats.mpA = stats.mpMaxA;
                        return;
                    }
                    break;
                }
            // This reverses `equipSharedOrUse(65)`. Speed is lowered before maximum MP, but the
            // order makes no difference because the clamp only compares MP values.
            case 31:
                if (targetB) {
                    stats.speedB -= 1;
                    stats.mpMaxB -= 100;
                    if (stats.mpMaxB < stats.mpB) {
                        stats.mpB = stats.mpMaxB;
                        return;
                    }
                    break;
                } else {
                    stats.speedA -= 1;
                    stats.mpMaxA -= 100;
                    if (stats.mpMaxA < stats.mpA) {
                        stats.mpA = stats.mpMaxA;
                        return;
                    }
                    break;
                }
            // This reverses `equipSharedOrUse(66)`. It has nothing to do with
            // `equipSharedOrUse(32)`, which is a one-off attack +3 that no case here removes.
            case 32:
                if (targetB) {
                    stats.defenseB -= 20;
                    stats.attackB -= 15;
                    return;
                } else {
                    stats.defenseA -= 20;
                    stats.attackA -= 15;
                    return;
                }
            // Ids above 32 or below 0 change nothing and return quietly, so a mismatched id fails
            // without any error.
            default:
                return;
        }
    }

    // Equips an item on the first character; returns true when the item does not belong to them
    public final boolean equipOnFirst(int itemId) {
        // The flag stays false whenever a case matches and the bonus is applied. Only the default
        // branch sets it, and in that case neither `stats` nor `itemLog` is touched.
        boolean sharedOrConsumable = false;
        switch (itemId) {
            case 0:
                // The first argument to `recordFirst` is 0 for ids 0, 1, 2, 31, 55 and 56, all of
                // which raise attack. It is 1 for ids 6, 7, 8, 59 and 60, all of which raise
                // defense. A new item that raises attack would take 0 in the same way.
                itemLog.recordFirst(0, 0);
                stats.attackA += 6;
                break;
            case 1:
                itemLog.recordFirst(0, 1);
                stats.attackA += 15;
                break;
            case 2:
                itemLog.recordFirst(0, 2);
                stats.attackA += 25;
                stats.defenseA += 20;
                stats.speedA += 1;
                break;
            case 6:
                itemLog.recordFirst(1, 6);
                stats.defenseA += 15;
                // Only the maximum is raised; current MP keeps its value until something refills
                // it. The reverse step is `unequip(…, 3)`, which also caps current MP.
                stats.mpMaxA += 20;
                break;
            case 7:
                itemLog.recordFirst(1, 7);
                stats.defenseA += 25;
                // This item trades 1 speed for 25 defense. `unequip` case 4 gives the speed back.
                stats.speedA -= 1;
                break;
            case 8:
                itemLog.recordFirst(1, 8);
                stats.defenseA += 30;
                // Together these are the largest MP maximum change on this side. `unequip(…, 5)`
                // removes all three stat changes.
                stats.mpMaxA += 300;
                stats.speedA += 1;
                break;
            case 31:
                itemLog.recordFirst(0, 31);
                stats.attackA += 45;
                stats.defenseA += 20;
                stats.speedA += 1;
                break;
            case 55:
                itemLog.recordFirst(0, 55);
                stats.attackA += 68;
                stats.speedA += 1;
                break;
            case 56:
                itemLog.recordFirst(0, 56);
                stats.attackA += 50;
                stats.defenseA += 20;
                break;
            case 59:
                itemLog.recordFirst(1, 59);
                stats.defenseA += 45;
                break;
            case 60:
                itemLog.recordFirst(1, 60);
                stats.defenseA += 50;
                stats.hpMaxA += 200;
                break;
            // Every id not listed, including shared accessories such as 12 and consumables such as
            // 18, ends here with no stat change and a true result.
            default:
                sharedOrConsumable = true;
                break;
        }
        return sharedOrConsumable;
    }

    // Equips an item on the second character; returns true when the item does not belong to them
    public final boolean equipOnSecond(int itemId) {
        // This is the second-character counterpart of `equipOnFirst`: matched ids add bonuses and
        // record through `recordSecond`, and any other id returns true and changes nothing.
        boolean sharedOrConsumable = false;
        switch (itemId) {
            case 3:
                // `recordSecond` takes 0 for ids 3, 4, 5, 22, 57 and 58, which all raise attack.
                // It takes 1 for ids 9, 10, 11, 61 and 62, which all raise defense.
                itemLog.recordSecond(0, 3);
                stats.attackB += 5;
                break;
            case 4:
                itemLog.recordSecond(0, 4);
                stats.attackB += 12;
                break;
            case 5:
                itemLog.recordSecond(0, 5);
                stats.attackB += 20;
                // The HP maximum grows but `hpB` stays as it is. `unequip(…, 9)` removes the 120
                // and caps `hpB`.
                stats.hpMaxB += 120;
                break;
            case 9:
                itemLog.recordSecond(1, 9);
                stats.defenseB += 12;
                // Unlike `equipOnFirst(7)`, these defense items add speed rather than remove it.
                // `unequip` cases 10 to 12 therefore subtract speed.
                stats.speedB += 1;
                break;
            case 10:
                itemLog.recordSecond(1, 10);
                stats.defenseB += 22;
                stats.speedB += 1;
                break;
            case 11:
                itemLog.recordSecond(1, 11);
                stats.defenseB += 25;
                stats.speedB += 1;
                stats.mpMaxB += 150;
                break;
            case 22:
                itemLog.recordSecond(0, 22);
                stats.attackB += 44;
                stats.speedB += 1;
                break;
            case 57:
                itemLog.recordSecond(0, 57);
                stats.attackB += 45;
                break;
            case 58:
                itemLog.recordSecond(0, 58);
                stats.attackB += 60;
                stats.speedB += 1;
                break;
            case 61:
                itemLog.recordSecond(1, 61);
                stats.defenseB += 35;
                stats.hpMaxB += 150;
                break;
            case 62:
                itemLog.recordSecond(1, 62);
                stats.defenseB += 47;
                stats.speedB += 1;
                break;
            // Ids belonging to the first character, such as 0 or 31, also land here. They change
            // nothing for the second character.
            default:
                sharedOrConsumable = true;
                break;
        }
        return sharedOrConsumable;
    }

    // Equips a shared accessory or uses a consumable on the current character
    public final void equipSharedOrUse(int itemId) {
        // `isHome()` is evaluated in each case, and a true result sends the effect to the first
        // character, false to the second. Accessories are recorded with `recordPair` and add to
        // stats with no cap. Consumables call `recordNone` and add to current HP or MP, capped at
        // the maximum. Ids not listed return without recording anything.
        switch (itemId) {
            case 12:
                // The first argument is 3 for ids 12, 13, 37, 63 and 64, and 2 for ids 14 to 17,
                // 65 and 66. `unequip` reverses these as cases 14, 15, 20, 29, 30 and 16 to 19,
                // 31, 32 respectively.
                itemLog.recordPair(3, 12);
                if (isHome()) {
                    stats.hpMaxA += 200;
                    return;
                } else {
                    stats.hpMaxB += 200;
                    return;
                }
            case 13:
                itemLog.recordPair(3, 13);
                if (isHome()) {
                    stats.mpMaxA += 100;
                    return;
                } else {
                    stats.mpMaxB += 100;
                    return;
                }
            case 14:
                itemLog.recordPair(2, 14);
                if (isHome()) {
                    stats.defenseA += 6;
                    return;
                } else {
                    stats.defenseB += 6;
                    return;
                }
            case 15:
                itemLog.recordPair(2, 15);
                if (isHome()) {
                    stats.defenseA += 10;
                    stats.attackA += 5;
                    return;
                } else {
                    stats.defenseB += 10;
                    stats.attackB += 5;
                    return;
                }
            case 16:
                itemLog.recordPair(2, 16);
                if (isHome()) {
                    stats.defenseA += 12;
                    stats.hpMaxA += 150;
                    return;
                } else {
                    stats.defenseB += 12;
                    stats.hpMaxB += 150;
                    return;
                }
            case 17:
                itemLog.recordPair(2, 17);
                if (isHome()) {
                    stats.defenseA += 16;
                    stats.mpMaxA += 200;
                    return;
                } else {
                    stats.defenseB += 16;
                    stats.mpMaxB += 200;
                    return;
                }
            case 18:
                // This consumable adds 50 HP and then caps it. With `hpA` 980 and `hpMaxA` 1000,
                // the sum 1030 is cut to 1000. With `hpA` 500, the result is 550 and the cap does
                // not apply.
                itemLog.recordNone();
                if (isHome()) {
                    stats.hpA += 50;
                    if (stats.hpA > stats.hpMaxA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.hpB += 50;
                    if (stats.hpB > stats.hpMaxB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    return;
                }
            case 19:
                itemLog.recordNone();
                if (isHome()) {
                    // The MP counterpart of case 18. With `mpA` 90 and `mpMaxA` 100, the sum 140
                    // is capped to 100.
                    stats.mpA += 50;
                    if (stats.mpA > stats.mpMaxA) {
                        stats.mpA = stats.mpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.mpB += 50;
                    if (stats.mpB > stats.mpMaxB) {
                        stats.mpB = stats.mpMaxB;
                        return;
                    }
                    return;
                }
            case 20:
                itemLog.recordNone();
                if (isHome()) {
                    // This follows the same add-then-cap pattern with 200 HP. It is applied even
                    // when HP is already full, and is then immediately capped back to the maximum.
                    stats.hpA += 200;
                    if (stats.hpA > stats.hpMaxA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.hpB += 200;
                    if (stats.hpB > stats.hpMaxB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    return;
                }
            case 21:
                itemLog.recordNone();
                if (isHome()) {
                    stats.mpA += 150;
                    if (stats.mpA > stats.mpMaxA) {
                        stats.mpA = stats.mpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.mpB += 150;
                    if (stats.mpB > stats.mpMaxB) {
                        stats.mpB = stats.mpMaxB;
                        return;
                    }
                    return;
                }
            // This is a permanent attack +3 with no cap and no entry in `itemLog`'s slot records.
            // No `unequip` case removes it, so repeated uses keep stacking: three uses give +9.
            case 32:
                itemLog.recordNone();
                if (isHome()) {
                    stats.attackA += 3;
                    return;
                } else {
                    stats.attackB += 3;
                    return;
                }
            case 33:
                itemLog.recordNone();
                if (isHome()) {
                    stats.hpA += 100;
                    if (stats.hpA > stats.hpMaxA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.hpB += 100;
                    if (stats.hpB > stats.hpMaxB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    return;
                }
            // Cases 33 and 34 have identical stat effects: 100 HP with a cap. Any status effect
            // the item may have is not applied here.
            case 34:
                itemLog.recordNone();
                if (isHome()) {
                    stats.hpA += 100;
                    if (stats.hpA > stats.hpMaxA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.hpB += 100;
                    if (stats.hpB > stats.hpMaxB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    return;
                }
            case 35:
                itemLog.recordNone();
                if (isHome()) {
                    stats.mpA += 80;
                    if (stats.mpA > stats.mpMaxA) {
                        stats.mpA = stats.mpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.mpB += 80;
                    if (stats.mpB > stats.mpMaxB) {
                        stats.mpB = stats.mpMaxB;
                        return;
                    }
                    return;
                }
            // The MP cap has no return, so the HP step that follows always runs. With `mpA` 30/100
            // and `hpA` 900/1000, the result is MP 100 and HP 1000, since 150 and 1020 are both
            // capped.
            case 36:
                itemLog.recordNone();
                if (isHome()) {
                    stats.mpA += 120;
                    if (stats.mpA > stats.mpMaxA) {
                        stats.mpA = stats.mpMaxA;
                    }
                    stats.hpA += 120;
                    if (stats.hpA > stats.hpMaxA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.mpB += 120;
                    if (stats.mpB > stats.mpMaxB) {
                        stats.mpB = stats.mpMaxB;
                    }
                    stats.hpB += 120;
                    if (stats.hpB > stats.hpMaxB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    return;
                }
            // This is an accessory, not a consumable, so the +2 speed stays until `unequip(…, 20)`
            // subtracts it.
            case 37:
                itemLog.recordPair(3, 37);
                if (isHome()) {
                    stats.speedA += 2;
                    return;
                } else {
                    stats.speedB += 2;
                    return;
                }
            // Cases 63 and 64 raise a maximum by 300 without changing the current value. They are
            // undone by `unequip` cases 29 and 30.
            case 63:
                itemLog.recordPair(3, 63);
                if (isHome()) {
                    stats.hpMaxA += 300;
                    return;
                } else {
                    stats.hpMaxB += 300;
                    return;
                }
            case 64:
                itemLog.recordPair(3, 64);
                if (isHome()) {
                    stats.mpMaxA += 300;
                    return;
                } else {
                    stats.mpMaxB += 300;
                    return;
                }
            // These are two-stat accessories recorded with first argument 2. They are undone by
            // `unequip` cases 31 and 32.
            case 65:
                itemLog.recordPair(2, 65);
                if (isHome()) {
                    stats.mpMaxA += 100;
                    stats.speedA += 1;
                    return;
                } else {
                    stats.mpMaxB += 100;
                    stats.speedB += 1;
                    return;
                }
            case 66:
                itemLog.recordPair(2, 66);
                if (isHome()) {
                    stats.defenseA += 20;
                    stats.attackA += 15;
                    return;
                } else {
                    stats.defenseB += 20;
                    stats.attackB += 15;
                    return;
                }
            // Cases 67 to 70 are larger consumables: 300 HP, 200 MP, 800 HP and 500 MP, each
            // capped at the matching maximum. For example, 800 HP on a character at 100/600 yields
            // 600, not 900.
            case 67:
                itemLog.recordNone();
                if (isHome()) {
                    stats.hpA += 300;
                    if (stats.hpA > stats.hpMaxA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.hpB += 300;
                    if (stats.hpB > stats.hpMaxB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    return;
                }
            case 68:
                itemLog.recordNone();
                if (isHome()) {
                    stats.mpA += 200;
                    if (stats.mpA > stats.mpMaxA) {
                        stats.mpA = stats.mpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.mpB += 200;
                    if (stats.mpB > stats.mpMaxB) {
                        stats.mpB = stats.mpMaxB;
                        return;
                    }
                    return;
                }
            case 69:
                itemLog.recordNone();
                if (isHome()) {
                    stats.hpA += 800;
                    if (stats.hpA > stats.hpMaxA) {
                        stats.hpA = stats.hpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.hpB += 800;
                    if (stats.hpB > stats.hpMaxB) {
                        stats.hpB = stats.hpMaxB;
                        return;
                    }
                    return;
                }
            case 70:
                itemLog.recordNone();
                if (isHome()) {
                    stats.mpA += 500;
                    if (stats.mpA > stats.mpMaxA) {
                        stats.mpA = stats.mpMaxA;
                        return;
                    }
                    return;
                } else {
                    stats.mpB += 500;
                    if (stats.mpB > stats.mpMaxB) {
                        stats.mpB = stats.mpMaxB;
                        return;
                    }
                    return;
                }
            // Equipment ids handled by `equipOnFirst` or `equipOnSecond`, and any unknown id,
            // change nothing here.
            default:
                return;
        }
    }

    /**
     * Always returns true. No stat, step or flag is consulted.
     */
    public final boolean canExit() {
        return true;
    }

    // Registers the alchemy recipes
    public final void addRecipes() {
        // All sixteen names also appear in `shopItemNames`, and `addNote` below repeats them in
        // this same order.
        String[] itemNames = {"\u8840\u7075\u4e39", "\u4e09\u795e\u4e39", "\u56de\u5929\u4e39", "\u4e07\u7075\u4e39",
                "\u4e5d\u8f6c\u4e39", "\u70bd\u7130\u9b44", "\u5bd2\u971c\u9b44", "\u539a\u571f\u9b44",
                "\u7075\u4ed9\u9b44", "\u7130\u7075\u7b26", "\u4ed9\u9716\u7b26", "\u5c71\u5ca9\u7b26",
                "\u75be\u98ce\u7b26", "\u98ce\u96f7\u7b26", "\u5f62\u9041\u7b26", "\u907f\u90aa\u7b26"};
        // These reuse the layout of the constructor's descriptions: a '<'…'>' header,
        // '/'-separated segments and a closing '*'. Some segments are additions the constructor's
        // versions lack. Keep the count at sixteen, in the same order as `itemNames`.
        String[] itemDescriptions = {"<\u8840\u7075\u4e39>/\u53ef\u6062\u590d\u5927\u91cf\u751f\u547d\u7684\u91d1\u4e39\u3002/\u751f\u547d+100/\u7ec3\u5236\u6750\u6599\uff1a/\u6c34\u7cbe\u9b441\u4e2a\uff0c\u6b62\u8840\u83491\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u4e09\u795e\u4e39>/\u53ef\u6062\u590d\u5927\u91cf\u771f\u6c14\u7684\u91d1\u4e39\u3002/\u771f\u6c14+80/\u7ec3\u5236\u6750\u6599\uff1a/\u6728\u7cbe\u9b441\u4e2a\uff0c\u9732\u6c341\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u56de\u5929\u4e39>/\u53ef\u6062\u590d\u5927\u91cf\u751f\u547d\u548c\u771f\u6c14\u7684\u91d1\u4e39\u3002/\u751f\u547d+120/\u771f\u6c14+120/\u7ec3\u5236\u6750\u6599\uff1a\u6728\u7cbe\u9b441\u4e2a\uff0c\u5343\u5e74\u96ea\u83b21\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u4e07\u7075\u4e39>/\u89e3\u9664\u4e00\u5207\u5f02\u5e38\u72b6\u6001\u7684\u91d1\u4e39\u3002/\u751f\u547d+100/\u89e3\u9664\u5f02\u5e38\u72b6\u6001\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u571f\u7cbe\u9b441\u4e2a\uff0c\u5de8\u86c7\u80c61\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u4e5d\u8f6c\u4e39>/\u7ecf\u5386\u4e5d\u6b21\u63d0\u70bc\uff0c\u589e\u5f3a\u4f53\u8d28\u7684\u91d1\u4e39\u3002/\u653b\u51fb+3/\u7ec3\u5236\u6750\u6599\uff1a\u70bd\u7130\u9b441\u4e2a\uff0c\u5343\u5e74\u96ea\u83b21\u4e2a\uff0c\u5de8\u86c7\u80c61\u4e2a\u3002/\u9700\u8981\u9ad8\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u70bd\u7130\u9b44>/\u706b\u884c\u4e8c\u7ea7\u9b42\u9b44\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u706b\u7cbe\u9b441\u4e2a\uff0c\u8840\u7075\u4e391\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u5bd2\u971c\u9b44>/\u6c34\u884c\u4e8c\u7ea7\u9b42\u9b44\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u6c34\u7cbe\u9b441\u4e2a\uff0c\u4e09\u795e\u4e391\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u539a\u571f\u9b44>/\u571f\u884c\u4e8c\u7ea7\u9b42\u9b44\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u571f\u7cbe\u9b441\u4e2a\uff0c\u56de\u5929\u4e391\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u7075\u4ed9\u9b44>/\u6728\u884c\u4e8c\u7ea7\u9b42\u9b44\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u6728\u7cbe\u9b441\u4e2a\uff0c\u4e07\u7075\u4e391\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u7130\u7075\u7b26>/\u706b\u884c\u8840\u8109\u4f7f\u6c14\u8840\u6f8e\u6e43\u3002/\u5168\u4f53\u653b\u51fb\u529b\u52a010%\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u7b26\u7eb81\u4e2a\uff0c\u70bd\u7130\u9b441\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u4ed9\u9716\u7b26>/\u964d\u4e0b\u4ed9\u9716\u6c90\u6d74\u5168\u8eab\u3002/\u5168\u4f53\u56de\u590d\u751f\u547d\u548c\u7075\u529b50%\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u7b26\u7eb81\u4e2a\uff0c\u5bd2\u971c\u9b441\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u5c71\u5ca9\u7b26>/\u4f7f\u8eab\u4f53\u808c\u80a4\u5982\u77f3\u575a\u786c\u3002/\u5168\u4f53\u9632\u5fa1\u529b\u52a010%\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u7b26\u7eb81\u4e2a\uff0c\u539a\u571f\u9b441\u4e2a\u3002/\u9700\u8981\u521d\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u75be\u98ce\u7b26>/\u4f7f\u811a\u4e0b\u5982\u98ce\u8fc5\u75be\u3002/\u5168\u4f53\u901f\u5ea6\u52a02\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u7b26\u7eb81\u4e2a\uff0c\u7075\u4ed9\u9b441\u4e2a\u3002/\u9700\u8981\u9ad8\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u98ce\u96f7\u7b26>/\u4f7f\u62db\u5f0f\u5a01\u5982\u96f7\u9706\u3002/\u5168\u4f53\u81f4\u547d\u4e00\u51fb\u7387\u52a020%\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u7b26\u7eb81\u4e2a\uff0c\u70bd\u7130\u9b441\u4e2a\uff0c\u539a\u571f\u9b441\u4e2a\u3002/\u9700\u8981\u9ad8\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u5f62\u9041\u7b26>/\u4f7f\u8eab\u5f62\u9690\u533f\u65e0\u8e2a\u3002/\u5168\u4f53\u56de\u907f\u7387\u52a010%\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u7b26\u7eb81\u4e2a\uff0c\u5bd2\u971c\u9b441\u4e2a\uff0c\u7075\u4ed9\u9b441\u4e2a\u3002/\u9700\u8981\u9ad8\u7ea7\u70bc\u4e39\u672f\u3002*",
                "<\u907f\u90aa\u7b26>/\u4f7f\u5168\u8eab\u4e0d\u53d7\u5916\u90aa\u56f0\u6270\u3002/\u5168\u4f53\u4e0d\u53d7\u72b6\u6001\u5f71\u54cd3\u56de\u5408\u3002/\u7ec3\u5236\u6750\u6599\uff1a\u7b26\u7eb81\u4e2a\uff0c\u70bd\u7130\u9b441\u4e2a\uff0c\u7075\u4ed9\u9b441\u4e2a\u3002/\u9700\u8981\u9ad8\u7ea7\u70bc\u4e39\u672f\u3002*"};
        // Each value equals the type the constructor gives the same name. For example, the first
        // name is position 34 of `shopItemNames`, whose type is 41, and the last is position 30,
        // whose type is 36. Changing a type in one table without the other would let the two
        // registrations disagree.
        int[] itemTypes = {41,39,40,38,37,55,52,54,53,30,31,32,33,34,35,36};
        // The three arrays are registered in one call, then each name is added again on its own
        // through `addNote`, in array order.
        addNotes(itemNames, itemDescriptions, itemTypes);
        addNote("\u8840\u7075\u4e39");
        addNote("\u4e09\u795e\u4e39");
        addNote("\u56de\u5929\u4e39");
        addNote("\u4e07\u7075\u4e39");
        addNote("\u4e5d\u8f6c\u4e39");
        addNote("\u70bd\u7130\u9b44");
        addNote("\u5bd2\u971c\u9b44");
        addNote("\u539a\u571f\u9b44");
        addNote("\u7075\u4ed9\u9b44");
        addNote("\u7130\u7075\u7b26");
        addNote("\u4ed9\u9716\u7b26");
        addNote("\u5c71\u5ca9\u7b26");
        addNote("\u75be\u98ce\u7b26");
        addNote("\u98ce\u96f7\u7b26");
        addNote("\u5f62\u9041\u7b26");
        addNote("\u907f\u90aa\u7b26");
        // `markDirty` runs only after all sixteen `addNote` calls, so it follows the full set of
        // additions rather than a partial one.
        markDirty();
    }

    // Quest hint for the current story step, or null when there is none
    public final String getQuestHint() {
        // Only 22 step values have a hint: 1, 2, 3, 5, 8, 10, 11, 13, 16, 17, 19, 20, 21, 22, 24,
        // 26, 27, 29, 30, 33, 35 and 37. The value of `getStep()` is read once and each case
        // returns its string directly.
        switch (getStep()) {
            case 1:
                return "\u8def\u9014\u9065\u8fdc\u9700\u8981\u4f11\u606f\uff0c\u8fdb\u5c0f\u5c4b\u53bb\u5411\u4e3b\u4eba\u6253\u58f0\u62db\u547c\u3002";
            case 2:
                return "\u5b59\u5de8\u7684\u5f1f\u5f1f\u5b59\u8d85\u5728\u68ee\u6797\u91cc\u5931\u8e2a\u4e86\uff0c\u6551\u4eba\u4e3a\u5148\uff0c\u53bb\u68ee\u6797\u627e\u627e\u770b\u770b\u5427\u3002";
            case 3:
                return "\u4e3a\u4e86\u66ff\u5b59\u8d85\u89e3\u7384\u5cf0\u6bd2\uff0c\u9700\u8981\u7384\u5cf0\u738b\u7684\u5185\u4e39\uff0c\u7ee7\u7eed\u6df1\u5165\u8fd9\u7247\u68ee\u6797\u627e\u51fa\u7384\u5cf0\u738b\u3002";
            // Steps that fall between listed values, such as 4, 6 or 7, have no case and go to the
            // default branch.
            case 5:
                return "\u5b59\u8d85\u5df2\u7ecf\u6ca1\u4e8b\uff0c\u73b0\u5728\u53bb\u627e\u56de\u88ab\u76d7\u8d3c\u62a2\u8d70\u7684\u7948\u96e8\u73e0\u5427\uff0c\u5728\u68ee\u6797\u6df1\u5904\u5bfb\u627e\u76d7\u8d3c\u8425\u5730\u3002";
            case 8:
                return "\u77f3\u5cf0\u8bf4\u7948\u96e8\u73e0\u88ab\u72f0\u593a\u53bb\uff0c\u800c\u72f0\u5c31\u5728\u68ee\u6797\u7684\u66f4\u6df1\u5904\uff0c\u53bb\u627e\u627e\u770b\u5427\u3002";
            case 10:
                return "\u4e3a\u4e86\u6293\u4f4f\u72f0\u5fc5\u987b\u4f7f\u7528\u5de5\u5177\u9650\u5236\u5176\u6d3b\u52a8\uff0c\u56de\u68ee\u6797\u5c0f\u5c4b\u8be2\u95ee\u662f\u5426\u6709\u9677\u9631\u4e4b\u7c7b\u7684\u5de5\u5177\u3002";
            case 11:
                return "\u6355\u6349\u72f0\u9700\u8981\u7528\u96f7\u5154\u505a\u4e3a\u8bf1\u9975\uff0c\u5728\u68ee\u6797\u4e2d\u5bfb\u627e\u96f7\u5154\u5e76\u5c06\u5176\u6355\u83b7\u3002";
            case 13:
                return "\u867d\u7136\u6740\u4e86\u72f0\u5374\u4e00\u65e0\u6240\u83b7\uff0c\u770b\u6765\u88ab\u77f3\u5cf0\u90a3\u4e2a\u5bb6\u4f19\u9a97\u4e86\uff0c\u53bb\u76d7\u8d3c\u8425\u5730\u627e\u4ed6\u7b97\u8d26\u3002";
            case 16:
                return "\u8fd9\u4e2a\u8425\u5730\u4e2d\u7adf\u7136\u6709\u79d8\u5e93\uff0c\u53bb\u5e10\u5185\u63a2\u7d22\u79d8\u5e93\u5165\u53e3\u3002";
            case 17:
                return "\u79d8\u5e93\u4e2d\u5f88\u53ef\u80fd\u653e\u7740\u7948\u96e8\u73e0\uff0c\u8fdb\u53bb\u627e\u627e\u770b\u3002";
            case 19:
                return "\u7ec8\u4e8e\u5f97\u5230\u7948\u96e8\u73e0\u4e86\uff0c\u8d76\u5feb\u56de\u53bb\u4ea4\u7ed9\u59ec\u6587\u7115\u5427\u3002";
            case 20:
                return "\u548c\u59ec\u6587\u7115\u4e00\u8d77\u51fa\u53d1\uff0c\u4ece\u68ee\u6797\u5c0f\u5c4b\u5916\u5f80\u53f3\u8d70\u5230\u821c\u57ce\u3002";
            case 21:
                return "\u53bb\u5230\u9152\u9986\u89c1\u6c5f\u5929\u5e08\u3002";
            case 22:
                return "\u524d\u5f80\u53f3\u65b9\u90ca\u5916\u7684\u9675\u5893\u5165\u53e3\u3002";
            case 24:
                return "\u6df1\u5165\u9675\u5893\u6df1\u5904\uff0c\u627e\u56de\u6c5f\u5929\u5e08\u4e22\u5931\u7684\u5305\u88f9\u3002";
            case 26:
                return "\u94dc\u95e8\u540e\u4e0d\u6bb5\u4f20\u51fa\u70ed\u6c14\uff0c\u4f3c\u4e4e\u6709\u4ec0\u4e48\u79d8\u5bc6\uff0c\u8bd5\u8bd5\u6253\u5f00\u94dc\u95e8\u5427\u3002";
            // Steps 26 and 27 return different strings that begin with the same sequence of
            // characters.
            case 27:
                return "\u94dc\u95e8\u540e\u4e0d\u6bb5\u4f20\u51fa\u70ed\u6c14\uff0c\u4f3c\u4e4e\u6709\u4ec0\u4e48\u79d8\u5bc6\uff0c\u8fdb\u53bb\u770b\u770b\u5427\u3002";
            case 29:
                return "\u867d\u7136\u9047\u5230\u96be\u7f20\u7684\u654c\u4eba\uff0c\u4f46\u5305\u88f9\u5df2\u7ecf\u627e\u5230\uff0c\u5148\u56de\u53bb\u4ea4\u7ed9\u6c5f\u5929\u5e08\u3002";
            case 30:
                return "\u548c\u6c5f\u5929\u5e08\u4e00\u8d77\u53bb\u9675\u5893\u4e0a\u65b9\u7684\u796d\u5929\u575b\u7948\u96e8\u3002";
            case 33:
                return "\u5e26\u7740\u5e94\u9f99\u9b42\u9b44\u6240\u5316\u7684\u7948\u96e8\u73e0\u4e00\u8d77\uff0c\u53bb\u53e4\u9675\u963b\u6b62\u5973\u9b43\u7684\u8ba1\u5212\u3002";
            case 35:
                return "\u94dc\u95e8\u540e\u4f3c\u4e4e\u6709\u4ec0\u4e48\u52a8\u9759\uff0c\u603b\u4e0d\u80fd\u653e\u7740\u8fd9\u4e9b\u4e0d\u7ba1\uff0c\u8fdb\u53bb\u770b\u770b\u5427\u3002";
            case 37:
                return "\u7ec8\u4e8e\u5c06\u540e\u537f\u6740\u6b7b\u4e86\uff0c\u65f1\u707e\u5e94\u8be5\u5df2\u7ecf\u89e3\u9664\uff0c\u51fa\u53bb\u770b\u770b\u5427\u3002";
            // Returned for step 0, negative steps, the unlisted gaps and any step above 37, so
            // every caller has to handle null before using the hint.
            default:
                return null;
        }
    }
}
