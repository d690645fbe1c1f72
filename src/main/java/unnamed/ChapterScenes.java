/*
 * Builds the data for a set of numbered dialogue scenes and hands it to the TextScene base class.
 * setState takes a scene number and runs one private builder, or does nothing when no case
 * matches. Each builder fills parallel arrays: a text of lines separated by '/', the character
 * offset where each line starts, a portrait index per line into imgStr, a name index per line into
 * nameStr, and bubble entries keyed by line offset, each with its own type and x, y position.
 * Every builder calls loadText first and loadNameImages second, and it passes new int[]{ -1 } as
 * the last loadText argument every time.
 */
package unnamed;

/**
 * All scene content lives in the private builders below. The class declares no fields, so each
 * builder depends only on its own local arrays and the two loading methods it calls.
 */
public final class ChapterScenes extends TextScene {
    /**
     * Passes both arguments to the TextScene constructor unchanged. Nothing else happens here, so
     * no scene text is loaded until setState is called.
     */
    public ChapterScenes(GameScene p, int t) {
        super(p, t);
    }
    @Override
    public final void setState(int t) {
        // Every case ends with break, so exactly one builder runs per call and none falls into the
        // next. Cases run 0 to 26 and then 28 to 37.
        switch (t) {
            case 0: restAtHut(); break;
            case 1: reportStolenGoods(); break;
            case 2: takeAntidote(); break;
            case 3: recoverInnerPill(); break;
            case 4: healPoison(); break;
            case 5: confrontBandits(); break;
            case 6: spareBandit(); break;
            case 7: challengeLeader(); break;
            case 8: interrogateBandit(); break;
            case 9: chaseBeast(); break;
            case 10: planBeastTrap(); break;
            case 11: baitRabbitTrap(); break;
            case 12: setTrap(); break;
            case 13: searchForPearl(); break;
            case 14: showFoxTooth(); break;
            case 15: fightDemonKing(); break;
            case 16: searchSecretVault(); break;
            case 17: enterDarkGate(); break;
            case 18: recoverRainPearl(); break;
            case 19: escapeMonster(); break;
            case 20: rewardHeroes(); break;
            case 21: meetPrinceWen(); break;
            case 22: visitJiangTianShi(); break;
            case 23: sobriety(); break;
            case 24: enterAncientTomb(); break;
            case 25: guardTomb(); break;
            case 26: findYellowBundle(); break;
            // No case exists for 27, so t = 27 lands in the default branch, the same as a negative
            // number or any number above 37.
            case 28: fightCoffinDemon(); break;
            case 29: fightWomanDemon(); break;
            case 30: enterQiyuTemple(); break;
            case 31: summonRain(); break;
            case 32: fightHouyi(); break;
            case 33: reunite(); break;
            case 34: fightZombie(); break;
            case 35: defeatBoss(); break;
            case 36: endDrought(); break;
            case 37: rewardAndDepart(); break;
            // This branch makes no call at all, so for an unmatched number this method loads no
            // text or names and changes nothing.
            default: {
            }
        }
    }
    /**
     * Three lines, two portraits, two names and a single bubble. The bubble coordinates are used
     * exactly as written because this builder has no offset loop, unlike many builders further
     * down.
     */
    private void restAtHut() {
        final String txt = "\u6708\u7434\uff0c\u7d2f\u4e86\u5427\u3002/\u6709\u70b9\u7d2f\u4e86\uff0c\u8fd9\u91cc\u6709\u95f4\u5c0f\u5c4b\u3002/\u8fdb\u53bb\u8bf7\u4e3b\u4eba\u8ba9\u6211\u4eec\u4f11\u606f\u4e00\u4f1a\u5427\u3002/*";
        final int[] faces = { 0, 1, 0 };
        // Character offsets into txt where each line begins: 0 for the first line, then one past
        // each '/' separator.
        final int[] lineStarts = { 0, 8, 21 };
        // bubbleAt holds line offsets taken from lineStarts. bubbleType, x and y are parallel to
        // it and have one value per bubble. Here only the line at offset 0 has a bubble: type 4 at
        // (122, 138).
        final int[] bubbleAt = { 0 };
        final int[] bubbleType = { 4 };
        final int[] x = { 122 };
        final int[] y = { 138 };
        final String[] imgStr = { "wt_1", "yq_1" };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        // nameStr lists the name images, and nameType has one value per line indexing into it,
        // like faces does for imgStr. The three lines therefore use "mt", "yq" and "mt" in turn.
        final String[] nameStr = { "mt", "yq" };
        final int[] nameType = { 0, 1, 0 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * The largest scene so far: 29 lines, 9 portraits, 4 names and 12 bubbles. Bubble coordinates
     * are shifted by the loop below before loadText receives them.
     */
    private void reportStolenGoods() {
        final String txt = "\u5509\uff0c\u6ca1\u60f3\u5230\u8d27\u7269\u7adf\u7136\u4f1a\u88ab\u52ab\u8d70\uff0c\u8fd9\u6837\u4e00\u6765\u5c31\u9ebb\u70e6\u4e86\u3002/\u4e8b\u60c5\u81f3\u6b64\u4e5f\u6ca1\u529e\u6cd5\uff0c\u5728\u6211\u5bb6\u7b49\u5f85\u51e0\u5929\u770b\u770b\u8f6c\u673a\u5427\u3002/\u6253\u6270\u4e00\u4e0b\uff0c\u6211\u4eec\u80fd\u5728\u8d35\u5b85\u4f11\u606f\u7247\u523b\u5417\uff1f/\u5475\u5475\uff0c\u662f\u8def\u8fc7\u7684\u5ba2\u4eba\u5427\uff0c\u8001\u592b\u5b59\u5de8\uff0c\u8bf7\u5728\u8fd9\u91cc\u81ea\u4fbf\u3002/\u8c22\u8c22\u8001\u4f2f\u3002\u665a\u8f88\u65fb\u5929\uff0c\u8fd9\u4f4d\u662f\u5e08\u59b9\u51cc\u6708\u7434\u3002/\u4e24\u4f4d\u51c6\u5907\u901a\u8fc7\u68ee\u6797\u5417\uff1f\u53ef\u662f\u53bb\u821c\u57ce\uff1f/\u6ca1\u9519\uff0c\u6211\u4eec\u8981\u53bb\u5230\u821c\u57ce\u63a2\u8bbf\u4e00\u4e9b\u4e8b\u60c5\u3002/\u770b\u4f60\u4eec\u795e\u91c7\u975e\u5e38\uff0c\u96be\u9053\u662f\u4fee\u771f\u7ec3\u6b66\u4e4b\u4eba\uff1f/\u8fd9\u4e2a\u2026\u8bf4\u6765\u4e5f\u7b97\u5427\u3002/\u5e08\u5144\u4e00\u5957\u5251\u6cd5\u7ec3\u4e8618\u5e74\uff0c\u5f53\u7136\u7b97\u4e86\u3002/\u6211\u4e0d\u662f\u90fd\u5b66\u4f1a\u6cd5\u672f\u4e86\u5417\uff1f\u6708\u7434\u4f60\u522b\u8001\u63d0\u6211\u7684\u90a3\u6bb5\u7cd7\u5386\u3002/\u5c11\u4fa0\u7adf\u7136\u8fd8\u4f1a\u6cd5\u672f\u5417\uff1f/\u6211\u53ea\u4f1a\u4e00\u4e9b\u7c97\u6d45\u6cd5\u672f\uff0c\u5e08\u59b9\u7684\u6cd5\u672f\u9020\u8be3\u6bd4\u6211\u5f3a\u591a\u4e86\u3002/\u592a\u597d\u4e86\uff0c\u5728\u4e0b\u59ec\u6587\u7115\uff0c\u6073\u8bf7\u4fe9\u4f4d\u5e2e\u5728\u4e0b\u4e00\u4e2a\u5927\u5fd9\u3002/\u5ba2\u4eba\uff01\u83ab\u8981\u5bb3\u4e86\u4e24\u4f4d\u5e74\u8f7b\u4eba\uff01/\u6211\u2026\u8fd9\u2026/\u5b9e\u4e0d\u76f8\u7792\uff0c\u5728\u8fd9\u68ee\u6797\u91cc\u76d8\u8e1e\u7740\u4e00\u6279\u51f6\u6b8b\u7684\u76d7\u8d3c\uff0c\u4e24\u4f4d\u82e5\u8d38\u7136\u8fdb\u53bb\u5b9a\u9047\u51f6\u9669\u3002/\u8001\u4f2f\u653e\u5fc3\uff0c\u533a\u533a\u76d7\u8d3c\u6211\u4eec\u5e76\u4e0d\u653e\u5728\u5fc3\u4e0a\u3002\u8001\u4f2f\u597d\u5fc3\u6536\u7559\u6211\u4eec\u6b47\u606f\uff0c\u6211\u4eec\u5c31\u53bb\u5e2e\u4f60\u4eec\u8d76\u8d70\u8fd9\u5e2e\u76d7\u8d3c\u5427\u3002/\u5509\u2026\u5c11\u5e74\u4eba\u7ec8\u7a76\u5fc3\u9ad8\u6c14\u50b2\u3002\u53ef\u77e5\u76d7\u8d3c\u6570\u91cf\u4f17\u591a\uff0c\u7edd\u975e\u4f60\u4eec\u4e24\u4eba\u80fd\u5bf9\u4ed8\u7684\u3002/\u653e\u5fc3\u5427\uff0c\u522b\u8bf4\u76d7\u8d3c\uff0c\u5c31\u8fde\u602a\u7269\u6211\u4eec\u4e5f\u4e0d\u5bb3\u6015\u3002/\u65e2\u7136\u5982\u6b64\u6211\u4e5f\u4e0d\u8bf4\u4ec0\u4e48\u4e86\u3002\u53ea\u6709\u4ef6\u4e8b\u60c5\u62dc\u6258\u4f60\u4eec\uff0c\u82e5\u5728\u68ee\u6797\u4e2d\u89c1\u5230\u820d\u5f1f\uff0c\u8bf7\u4e00\u5b9a\u6551\u4ed6\u56de\u6765\u3002\u524d\u4e9b\u65e5\u5b50\u4ed6\u5728\u68ee\u6797\u72e9\u730e\u4e00\u53bb\u4e0d\u56de\uff0c\u53ea\u6015\u2026/\u6211\u4eec\u627e\u5230\u4ed6\u7684\u8bdd\u5fc5\u7136\u4f1a\u5c06\u4ed6\u6551\u56de\u6765\u3002/\u8fd9\u4e2a\u2026\u80fd\u5426\u8bf7\u4f60\u4eec\u4e5f\u5e2e\u6211\u4e00\u4e2a\u5fd9\u3002/\u4ec0\u4e48\u4e8b\u60c5\uff1f\u60f3\u8ba9\u6211\u4eec\u5e2e\u4f60\u8ba8\u56de\u88ab\u52ab\u7684\u8d27\u7269\u5417\uff1f/\u8d27\u7269\u4e22\u4e86\u5012\u65e0\u6240\u8c13\uff0c\u53ea\u662f\u5176\u4e2d\u6709\u4e00\u4ef6\u91cd\u8981\u7269\u54c1\u4e00\u5b9a\u8981\u53d6\u56de\u6765\u3002/\u662f\u4ec0\u4e48\u4e1c\u897f\uff1f/\u5509\uff0c\u821c\u57ce\u8fd1\u4e9b\u65e5\u5b50\u8fde\u7eed\u5927\u65f1\uff0c\u6211\u5949\u547d\u53bb\u6c42\u5f97\u7948\u96e8\u73e0\u9001\u5f80\u821c\u57ce\u8fdb\u884c\u7948\u96e8\u4eea\u5f0f\uff0c\u5374\u88ab\u76d7\u8d3c\u8fde\u8d27\u7269\u4e00\u8d77\u62a2\u53bb\uff0c\u82e5\u62ff\u4e0d\u56de\u7948\u96e8\u73e0\u53ea\u6015\u821c\u57ce\u767e\u59d3\u8981\u906d\u96be\u4e86\u2026\u2026/\u7adf\u7136\u662f\u5982\u6b64\u91cd\u8981\u7684\u4e1c\u897f\uff0c\u6211\u4eec\u4e00\u5b9a\u4f1a\u5e2e\u4f60\u53d6\u56de\u6765\u3002/\u8fd9\u6837\u771f\u4e0d\u77e5\u8be5\u5982\u4f55\u611f\u8c22\u624d\u597d\u3002\u6211\u8fd9\u91cc\u8fd8\u5269\u4e0b\u4e00\u6279\u8d27\u7269\uff0c\u82e5\u6709\u9700\u8981\u76f4\u63a5\u6765\u5411\u6211\u7684\u4e66\u50ee\u4e70\u597d\u4e86\uff0c\u4e00\u5b9a\u4fbf\u5b9c\u7b97\u4f60\u4eec\u3002/*";
        // 29 portrait indexes, one per line. Their values range from 0 to 8, so every entry of the
        // 9-element imgStr is used at least once.
        final int[] faces = {
                0, 1, 2, 3, 4,
                0, 4, 0, 4, 5,
                6, 0, 6, 7, 8,
                0, 1, 4, 1, 5,
                1, 2, 0, 2, 0,
                2, 0, 2, 0
        };
        // 29 offsets, the same count as faces and nameType. Each offset is one past the previous
        // line's '/'. For example, the first line has 23 characters, so its '/' is at 23 and the
        // second line starts at 24.
        final int[] lineStarts = {
                0, 24, 47, 65, 89,
                109, 126, 144, 163, 173,
                191, 216, 227, 251, 274,
                288, 293, 327, 372, 405,
                426, 485, 502, 518, 539,
                567, 574, 639, 662
        };
        // Twelve of the 29 lines carry a bubble, and each value here also appears in lineStarts.
        // Lines such as those at 89, 109 and 126 have no entry, so they get no bubble.
        final int[] bubbleAt = { 0, 24, 47, 65, 173, 191, 216, 274, 293, 405, 502, 639 };
        final int[] bubbleType = {
                4, 1, 1, 0, 0,
                2, 4, 4, 1, 0,
                1, 4
        };
        // The twelve x and twelve y values pair index by index with the twelve bubbleAt entries.
        // They are base positions that the loop below moves before use.
        final int[] x = { 56, 80, 80, 80, 56, 80, 56, 80, 80, 56, 56, 80 };
        final int[] y = { 95, 95, 135, 95, 136, 135, 95, 95, 95, 136, 95, 135 };
        // Shifts every bubble the same amount, 32 right and 51 down. The first bubble at (56, 95)
        // ends up at (88, 146), and the third at (80, 135) ends up at (112, 186). The loop runs
        // over x.length, which equals y.length here.
        for (int i = 0; i < x.length; ++i) {
            x[i] += 32;
            y[i] += 51;
        }
        // Nine portraits. Their order defines what each faces value means, so faces[1] = 1 selects
        // "sj1" and faces[4] = 4 selects "wt_7".
        final String[] imgStr = {
                "jwh1", "sj1", "wt_1", "sj2",
                "wt_7", "yq_4", "wt_3",
                "jwh2", "sj3"
        };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "sj", "jwh" };
        // Speaker index per line into nameStr. The first line uses 3, "jwh", while its portrait is
        // faces[0] = 0, "jwh1". The count of 29 matches faces and lineStarts.
        final int[] nameType = {
                3, 2, 0, 2, 0,
                3, 0, 3, 0, 1,
                0, 3, 0, 3, 2,
                3, 2, 0, 2, 1,
                2, 0, 3, 0, 3,
                0, 3, 0, 3
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Twelve lines, four portraits, three names and six bubbles. Positions receive a larger
     * vertical shift than in reportStolenGoods.
     */
    private void takeAntidote() {
        final String txt = "\u8fd9\u4f4d\u8001\u4f2f\uff0c\u60a8\u6ca1\u4e8b\u5427\uff1f/\u545c\u2026\u6211\u4e2d\u4e86\u7384\u8702\u6bd2\uff0c\u53ea\u6015\u547d\u4e0d\u4e45\u77e3\u3002/\u4ec0\u4e48\uff01\u522b\u62c5\u5fc3\uff0c\u6211\u4eec\u4f1a\u5e2e\u60a8\u8bbe\u6cd5\u89e3\u6bd2\u3002/\u82e5\u6211\u6ca1\u6551\u2026\u8bf7\u66ff\u6211\u8f6c\u544a\u6211\u54e5\u5b59\u5de8\u4e00\u58f0\u3002/\u653e\u5fc3\u5427\uff0c\u6211\u4eec\u5c31\u662f\u66ff\u5b59\u5de8\u8001\u4f2f\u6765\u627e\u60a8\u7684\u3002/\u662f\u4e48\u2026/\u6708\u7434\uff0c\u80fd\u7528\u5492\u6cd5\u6551\u4ed6\u5417\uff1f/\u4e0d\u884c\u2026\u4ed6\u4e2d\u6bd2\u592a\u6df1\uff0c\u5f88\u96be\u7528\u6cd5\u672f\u6839\u9664\u3002/\u545c\u2026\u82e5\u80fd\u53d6\u5f97\u7384\u8702\u738b\u7684\u5185\u4e39\u4e94\u6bd2\u73e0\uff0c\u5c31\u53ef\u4ee5\u795b\u9664\u6211\u4f53\u5185\u6bd2\u7d20\u3002/\u7384\u5cf0\u738b\uff1f\u6211\u4eec\u5728\u54ea\u53ef\u4ee5\u627e\u5230\u5b83\uff1f/\u55ef\u2026\u6cbf\u8fd9\u6761\u8def\u4e00\u76f4\u6df1\u5165\u5c31\u53ef\u4ee5\u770b\u5230\u8702\u5de2\u3002\u4f46\u7384\u5cf0\u4e0d\u6015\u70df\u718f\u53c8\u5267\u6bd2\u65e0\u6bd4\uff0c\u4f60\u4eec\u53ea\u6015\u53bb\u4e86\u4e5f\u662f\u9001\u6b7b\u3002/\u8001\u4f2f\u8bf7\u5728\u6b64\u652f\u6491\u7247\u523b\uff0c\u6211\u4eec\u8fd9\u5c31\u53bb\u53d6\u4e94\u6bd2\u73e0\u6765\u3002/*";
        final int[] faces = { 0, 2, 3, 2, 0, 2, 0, 1, 2, 3, 2, 0 };
        // The first line has 10 characters before its '/' at 10, so the second line starts at 11.
        // The last entry, 203, is the start of the twelfth line.
        final int[] lineStarts = { 0, 11, 28, 46, 64, 83, 87, 99, 117, 145, 160, 203 };
        final int[] bubbleAt = { 0, 11, 28, 99, 117, 145 };
        final int[] bubbleType = { 5, 4, 4, 1, 1, 4 };
        final int[] x = { 95, 103, 95, 119, 103, 95 };
        final int[] y = { 138, 109, 138, 139, 109, 138 };
        // Adds 33 to x and 100 to y, so the first bubble at (95, 138) becomes (128, 238) and the
        // fourth at (119, 139) becomes (152, 239).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 100;
        }
        final String[] imgStr = { "wt_1", "yq_1", "sc1", "wt_6" };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "sc" };
        final int[] nameType = {
                0, 2, 0, 2, 0,
                2, 0, 1, 2, 0,
                2, 0
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Three lines with a bubble on every one: bubbleAt repeats lineStarts exactly, and bubbleType
     * gives the three bubbles types 0, 2 and 3. The coordinates are used without any shift.
     */
    private void recoverInnerPill() {
        final String txt = "\u7ec8\u4e8e\u4ece\u5b83\u8179\u4e2d\u627e\u51fa\u5185\u4e39\u4e86\u3002/\u597d\u6076\u5fc3\u2026\u5e08\u5144\u4f60\u62ff\u7740\u6211\u4eec\u8d76\u5feb\u53bb\u6551\u5b59\u8001\u4f2f\u5427\u3002/\u4f60\u2026\u4e3a\u4ec0\u4e48\u662f\u6211\u62ff\uff1f/*";
        final int[] faces = { 0, 1, 2 };
        final int[] lineStarts = { 0, 13, 34 };
        final int[] bubbleAt = { 0, 13, 34 };
        final int[] bubbleType = { 0, 2, 3 };
        final int[] x = { 100, 127, 100 };
        final int[] y = { 70, 73, 70 };
        final String[] imgStr = { "wt_7", "yq_4", "wt_3" };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        final int[] nameType = { 0, 1, 0 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Seventeen lines, six portraits, three names and seven bubbles. faces reach index 5, the last
     * entry of imgStr, only on the sixteenth line.
     */
    private void healPoison() {
        final String txt = "\u5b59\u8001\u4f2f\uff0c\u6211\u4eec\u5df2\u7ecf\u5c06\u5185\u4e39\u5e26\u6765\u4e86\uff0c\u5582\u2026\u5b59\u8001\u4f2f\uff1f/\u6bd2\u6027\u4f3c\u4e4e\u5df2\u7ecf\u8513\u5ef6\u5230\u5168\u8eab\u4e86\uff0c\u4ed6\u73b0\u5728\u8fde\u8bdd\u4e5f\u8bf4\u4e0d\u51fa\u6765\u3002/\u4ec0\u4e48\uff1f\u5feb\u60f3\u529e\u6cd5\u6551\u6d3b\u4ed6\uff01/\u6211\u7528\u4e94\u6bd2\u73e0\u7684\u795b\u6bd2\u80fd\u529b\u914d\u5408\u5492\u6cd5\u5e94\u8be5\u53ef\u4ee5\u6cbb\u7597\u4ed6\u4e86\u3002/\u90a3\u4e48\u5feb\u8bd5\u8bd5\u5427\uff01/\u5fc3\u805a\u795e\u4e39\u5143\uff0c\u6dec\u7075\u53bb\u6bd2\u706b\uff01/\u8001\u4f2f\uff0c\u60a8\u73b0\u5728\u611f\u89c9\u600e\u4e48\u6837\uff1f/\u8eab\u4f53\u7adf\u7136\u80fd\u52a8\u4e86\uff0c\u53e4\u8001\u4f20\u8bf4\u4e2d\u7684\u7384\u5cf0\u738b\u5185\u4e39\u679c\u7136\u6709\u795b\u6bd2\u7684\u5947\u6548\uff01/\u73b0\u5728\u8001\u4f2f\u662f\u5426\u89c9\u5f97\u8eab\u4f53\u865a\u5f31\uff1f\u4e0d\u5982\u6211\u4eec\u9001\u60a8\u56de\u5bb6\u5427\u3002/\u4e0d\u7528\u4e86\uff0c\u6211\u73b0\u5728\u611f\u89c9\u6bd4\u4e2d\u6bd2\u524d\u72b6\u51b5\u8fd8\u597d\uff0c\u8ba9\u6211\u81ea\u5df1\u8d70\u56de\u53bb\u5427\u3002/\u662f\u5417\uff0c\u90a3\u4e48\u6211\u4eec\u987a\u4fbf\u53bb\u5b8c\u6210\u4e00\u4ef6\u522b\u7684\u4e8b\uff0c\u8bf7\u60a8\u5c0f\u5fc3\u884c\u8def\u3002/\u55ef\uff0c\u82e5\u6709\u7a7a\u8bf7\u6765\u68ee\u6797\u5c0f\u5c4b\u4e00\u4f1a\uff0c\u6211\u4f1a\u597d\u597d\u7b54\u8c22\u4f60\u4eec\u3002/\u73b0\u5728\u6211\u4eec\u53bb\u66ff\u59ec\u5148\u751f\u8981\u7948\u96e8\u73e0\u5427\uff1f/\u55ef\uff0c\u53ea\u662f\u53bb\u4e86\u76d7\u8d3c\u90a3\u91cc\u8981\u600e\u4e48\u5e94\u4ed8\u5462\uff1f/\u54c8\u54c8\uff0c\u76f4\u63a5\u95ef\u8fdb\u53bb\u4e0d\u5c31\u662f\u4e86\uff01/\u592a\u5192\u9669\u4e86\u5427\u2026/\u51e0\u4e2a\u5c0f\u8d3c\u8fd8\u6709\u4ec0\u4e48\u597d\u6015\u7684\uff1f//*";
        final int[] faces = {
                0, 1, 2, 1, 3,
                1, 3, 4, 0, 4,
                0, 4, 0, 1, 0,
                5, 0
        };
        // Seventeen offsets, matching the seventeen entries in faces and nameType. The gap from
        // 296 to 303 means the sixteenth line has 6 characters before its '/'.
        final int[] lineStarts = {
                0, 22, 47, 59, 83, 91, 104, 117, 146, 170, 198, 224, 248, 264, 282, 296, 303
        };
        // Seven bubbles on lines starting at 0, 22, 47, 104, 117, 248 and 296. Every other line is
        // shown without one.
        final int[] bubbleAt = { 0, 22, 47, 104, 117, 248, 296 };
        final int[] bubbleType = { 0, 1, 4, 5, 4, 0, 2 };
        final int[] x = { 84, 108, 84, 84, 108, 84, 108 };
        final int[] y = { 70, 70, 70, 70, 105, 70, 70 };
        // Uses the same +33, +100 shift as takeAntidote: the first bubble at (84, 70) becomes
        // (117, 170), and the fifth, with y of 105, ends at (141, 205).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 100;
        }
        final String[] imgStr = { "wt_7", "yq_1", "wt_6", "wt_1", "sc2", "yq_2" };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "sc" };
        final int[] nameType = {
                0, 1, 0, 1, 0,
                1, 0, 2, 0, 2,
                0, 2, 0, 1, 0,
                1, 0
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Three lines and two bubbles. The third line, at offset 25, has no bubbleAt entry. Both
     * bubbles share x = 112 with y of 104 and 142, used as written.
     */
    private void confrontBandits() {
        final String txt = "\u7ad9\u4f4f\uff0c\u4ec0\u4e48\u4eba\uff01/\u5feb\u7ed9\u6211\u8ba9\u5f00\uff01\u628a\u62a2\u8d70\u7684\u4e1c\u897f\u4ea4\u51fa\u6765\uff01/\u54ea\u6765\u7684\u6bdb\u5c0f\u5b50\u627e\u6b7b\uff0c\u5de6\u53f3\u4e0a\uff01/*";
        final int[] faces = { 0, 1, 0 };
        final int[] lineStarts = { 0, 8, 25 };
        // Bubbles only at offsets 0 and 8, the first two lines. They have types 4 and 3 and pair
        // with x[0], y[0] and x[1], y[1].
        final int[] bubbleAt = { 0, 8 };
        final int[] bubbleType = { 4, 3 };
        final int[] x = { 112, 112 };
        final int[] y = { 104, 142 };
        final String[] imgStr = { "qd", "wt_4" };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "qd", "mt" };
        final int[] nameType = { 0, 1, 0 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Same structure as confrontBandits: the portraits "qd" and "wt_4", the names "qd" and "mt",
     * and bubbles on the first two lines at identical coordinates. Only the text, offsets and
     * bubble types differ.
     */
    private void spareBandit() {
        final String txt = "\u5c11\u4fa0\u9976\u547d\uff01\u6211\u4e0a\u6709\u8001\u4e0b\u6709\u5c0f\uff0c\u8feb\u4e0d\u5f97\u5df2\u624d\u5e72\u8fd9\u884c\u7684\u554a\u2026/\u5c11\u5e9f\u8bdd\uff0c\u5e26\u6211\u53bb\u89c1\u4f60\u4eec\u8001\u5927\uff01/\u9075\u2026\u9075\u547d\uff0c\u5c11\u4fa0\u8bf7\u968f\u6211\u6765\u3002/*";
        final int[] faces = { 0, 1, 0 };
        final int[] lineStarts = { 0, 25, 39 };
        // The second bubble sits at offset 25, the start of the second line. The third line at 39
        // has none.
        final int[] bubbleAt = { 0, 25 };
        final int[] bubbleType = { 1, 3 };
        final int[] x = { 112, 112 };
        final int[] y = { 104, 142 };
        final String[] imgStr = { "qd", "wt_4" };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "qd", "mt" };
        final int[] nameType = { 0, 1, 0 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Four lines and three bubbles. The line at offset 30 has none. Two portraits alternate, and
     * nameType alternates 0, 1 in step with faces.
     */
    private void challengeLeader() {
        final String txt = "\u4ec0\u4e48\u4eba\uff01\u6562\u95ef\u6211\u864e\u5e10\uff01/\u4f60\u5c31\u662f\u9996\u9886\u5417\uff1f\u6211\u6765\u5411\u4f60\u8ba8\u8fd8\u4e00\u4ef6\u4e1c\u897f\uff01/\u60f3\u4ece\u6211\u624b\u91cc\u8ba8\u8fd8\u4e1c\u897f\uff1f\u5148\u8ba9\u6211\u770b\u770b\u4f60\u624b\u5e95\u529f\u592b\u6709\u591a\u786c\uff01/\u90a3\u5c31\u8bd5\u8bd5\u5427\uff01/*";
        final int[] faces = { 0, 1, 0, 1 };
        final int[] lineStarts = { 0, 11, 30, 55 };
        // Bubbles at offsets 0, 11 and 55, the first, second and fourth lines. All three use x =
        // 113, and y is 112 for the first and 152 for the others.
        final int[] bubbleAt = { 0, 11, 55 };
        final int[] bubbleType = { 4, 3, 4 };
        final int[] x = { 113, 113, 113 };
        final int[] y = { 112, 152, 152 };
        final String[] imgStr = { "sf1", "wt_4" };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "sf", "mt" };
        final int[] nameType = { 0, 1, 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Nineteen lines with eight bubbles and no coordinate shift. Five portraits are passed inline
     * to loadText rather than through a local imgStr.
     */
    private void interrogateBandit() {
        final String txt = "\u54b3\u54b3\u2026\u679c\u7136\u6709\u4e24\u628a\u5237\u5b50\u2026/\u597d\u597d\u8bf4\u8bdd\u4e0d\u5c31\u6ca1\u4e8b\u4e86\u3002/\u5feb\u628a\u7948\u96e8\u73e0\u8fd8\u7ed9\u6211\u4eec\uff0c\u4e0d\u7136\u821c\u57ce\u767e\u59d3\u5c31\u8981\u53d7\u65f1\u707e\u4e4b\u82e6\u4e86\u3002/\u7948\u96e8\u73e0\uff1f \u90a3\u662f\u4ec0\u4e48\u73a9\u610f\uff1f/\u4e4b\u524d\u4f60\u62a2\u8d70\u7684\u4e1c\u897f\uff0c\u4f60\u8fd8\u4e0d\u77e5\u9053\u662f\u4ec0\u4e48\u5417\uff1f/\u662f\u90a3\u4e2a\u59d3\u59ec\u7684\u5546\u4eba\u53eb\u4f60\u6765\u7684\uff01/\u6ca1\u9519\uff0c\u5269\u4e0b\u8d27\u7269\u7ed9\u4f60\u65e0\u6240\u8c13\uff0c\u4f46\u7948\u96e8\u73e0\u6211\u4eec\u4e00\u5b9a\u8981\u62ff\u56de\u53bb\u3002/\u4f46\u662f\u90a3\u4e2a\u5b9d\u73e0\uff0c\u73b0\u5728\u5df2\u7ecf\u4e0d\u5728\u6211\u8fd9\u91cc\u4e86\u3002/\u4ec0\u4e48\uff01/\u4e4b\u524d\u6211\u4eec\u906d\u5230\u68ee\u6797\u91cc\u4e00\u4e2a\u53eb\u201c\u72f0\u201d\u7684\u602a\u517d\u88ad\u51fb\uff0c\u4e1c\u897f\u5168\u88ab\u5b83\u593a\u8d70\u4e86\u3002/\u90a3\u4e2a\u201c\u72f0\u201d\u73b0\u5728\u5728\u54ea\u91cc\uff1f/\u5b83\u5e38\u5728\u68ee\u6797\u6df1\u5904\u6e38\u8361\uff0c\u72f0\u7684\u901f\u5ea6\u5f88\u5feb\uff0c\u6211\u4eec\u8bd5\u4e86\u5f88\u591a\u6b21\u90fd\u6293\u4e0d\u5230\u5b83\u3002/\u65e2\u7136\u5982\u6b64\uff0c\u770b\u6765\u6211\u4eec\u5f97\u8981\u5148\u53bb\u627e\u5230\u72f0\u593a\u56de\u7948\u96e8\u73e0\u4e86\u3002/\u5509\u2026\u6ca1\u60f3\u5230\u4e8b\u60c5\u8fd9\u4e48\u591a\u5468\u6298\u3002/\u90a3\u53ea\u72f0\u6740\u4e86\u6211\u8bb8\u591a\u5144\u5f1f\uff0c\u82e5\u4f60\u80fd\u6740\u6389\u5b83\u5c06\u72f0\u7259\u505a\u4e3a\u8bc1\u7269\u5e26\u56de\u6765\u7ed9\u6211\uff0c\u6211\u4e0d\u4f46\u4f1a\u5c06\u6240\u62a2\u7684\u8d27\u7269\u5168\u6570\u5f52\u8fd8\uff0c\u8fde\u6211\u7956\u4f20\u7684\u91d1\u72ee\u9501\u7532\u4e5f\u4f1a\u76f8\u9001\u3002/\u54fc\uff0c\u5982\u679c\u4f60\u5728\u9a97\u6211\u4eec\uff0c\u5230\u65f6\u5019\u5c31\u8d70\u7740\u77a7\u5427\uff01/\u5c0f\u7684\u5df2\u5bf9\u9601\u4e0b\u6b66\u6280\u5fc3\u60a6\u81e3\u670d\uff0c\u7edd\u4e0d\u6562\u6253\u8bf3\u8bed\u6b3a\u9a97\u9601\u4e0b\u3002/\u55ef\uff0c\u90a3\u6211\u4eec\u8d70\u5427\u3002/\u597d\u7684\uff0c\u4e0d\u8fc7\u6211\u8fd8\u662f\u4e0d\u592a\u76f8\u4fe1\u8fd9\u4e2a\u5bb6\u4f19\u8bf4\u7684\u2026/*";
        final int[] faces = {
                0, 1, 2, 0, 2,
                0, 2, 0, 3, 0,
                3, 0, 4, 1, 0,
                2, 0, 4, 1
        };
        // Nineteen offsets in three rows, matching the nineteen faces and nameType entries. The
        // gap from 318 to 338 belongs to the longest line, which starts at 258.
        final int[] lineStarts = {
                0, 12, 23, 49, 62, 82, 96, 123, 142,
                146, 177, 189, 220, 244, 258, 318,
                338, 363, 372
        };
        // Eight bubbles. The last, at 372, is on the final line, so that line has a bubble while
        // several middle lines do not.
        final int[] bubbleAt = { 0, 12, 49, 62, 142, 220, 258, 372 };
        final int[] bubbleType = { 1, 2, 5, 3, 4, 4, 1, 2 };
        final int[] x = { 113, 137, 113, 113, 113, 113, 113, 137 };
        final int[] y = { 112, 153, 112, 152, 152, 152, 112, 153 };
        // The inline portrait array defines what each faces value means: faces[1] = 1 is "yq_2",
        // faces[2] = 2 is "wt_4", and the single faces value 4 selects "wt_3".
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            new String[]{ "sf1", "yq_2", "wt_4", "wt_6", "wt_3" }, new int[]{ -1 }
        );
        final String[] nameStr = { "sf", "mt", "yq" };
        // Nineteen name indexes. Only the second, fourteenth and nineteenth lines use 2, "yq"; all
        // other lines alternate between "sf" and "mt".
        final int[] nameType = {
                0, 2, 1, 0, 1,
                0, 1, 0, 1, 0,
                1, 0, 1, 2, 0,
                1, 0, 1, 2
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Two lines, each with its own type 4 bubble, used without a shift. nameType {0, 1} gives one
     * line to each name.
     */
    private void chaseBeast() {
        final String txt = "\u5c31\u5728\u90a3\u91cc\uff01\u5feb\u8ffd\u4e0a\u5b83\uff01/\u6211\u7528\u7bad\u6765\u5c04\u5b83\uff01/*";
        final int[] faces = { 0, 1 };
        final int[] lineStarts = { 0, 11 };
        final int[] bubbleAt = { 0, 11 };
        final int[] bubbleType = { 4, 4 };
        final int[] x = { 155, 131 };
        final int[] y = { 125, 126 };
        final String[] imgStr = { "wt_6", "yq_7" };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        final int[] nameType = { 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Six lines and four bubbles. The lines at 41 and 56 have none. The four portraits appear in
     * the order 0, 1, 0, 1, 2, 3, so the last two are each shown only once.
     */
    private void planBeastTrap() {
        final String txt = "\u53ef\u6076\uff0c\u8fd9\u5934\u91ce\u517d\u8dd1\u5f97\u771f\u5feb\u3002/\u518d\u8ffd\u6050\u6015\u4e5f\u8ffd\u4e0d\u4e0a\u4e86\uff0c\u8fd9\u72f0\u8fd8\u771f\u72e1\u733e\uff0c\u6253\u4e0d\u8fc7\u4e86\u5c31\u7acb\u523b\u9003\u8d70\uff01/\u96be\u9053\u6ca1\u6709\u529e\u6cd5\u8ba9\u5b83\u52a8\u5f39\u4e0d\u5f97\u5417\uff1f/\u5982\u679c\u6709\u9677\u9631\u4e4b\u7c7b\u7684\u4e1c\u897f\u5c31\u597d\u4e86\u3002/\u6211\u4eec\u53bb\u95ee\u95ee\u5b59\u8001\u4f2f\u6709\u6ca1\u6709\u4ec0\u4e48\u5236\u4f5c\u9677\u9631\u7684\u529e\u6cd5\u5427\u3002/\u5bf9\u554a\uff0c\u6211\u600e\u4e48\u6ca1\u6709\u60f3\u5230\u3002/*";
        final int[] faces = { 0, 1, 0, 1, 2, 3 };
        final int[] lineStarts = { 0, 13, 41, 56, 71, 94 };
        // Bubbles on the first, second, fifth and sixth lines. The x values alternate 95 and 119,
        // and the y values alternate 83 and 86.
        final int[] bubbleAt = { 0, 13, 71, 94 };
        final int[] bubbleType = { 3, 1, 0, 4 };
        final int[] x = { 95, 119, 95, 119 };
        final int[] y = { 83, 86, 83, 86 };
        final String[] imgStr = {
                "wt_3", "yq_2", "wt_7", "yq_6"
        };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        final int[] nameType = { 0, 1, 0, 1, 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Sixteen lines across seven portraits and five names, with eight bubbles shifted by the loop
     * below.
     */
    private void baitRabbitTrap() {
        final String txt = "\u5475\u5475\uff0c\u4e24\u4f4d\u6069\u516c\u56de\u6765\u4e86\u3002/\u591a\u4e8f\u4e86\u4f60\u4eec\u820d\u5f1f\u624d\u80fd\u83b7\u6551\uff0c\u4e07\u5206\u611f\u8c22\u3002/\u8fd9\u4e5f\u662f\u4e3a\u4e86\u62a5\u7b54\u8001\u4f2f\u60a8\u6536\u7559\u4e4b\u6069\u3002/\u7948\u96e8\u73e0\u8981\u56de\u6765\u4e86\u6ca1\u6709\uff1f/\u6211\u4eec\u56de\u6765\u6b63\u662f\u4e3a\u4e86\u6b64\u4e8b\uff0c\u90a3\u7948\u96e8\u73e0\u636e\u76d7\u8d3c\u8bf4\u88ab\u4e00\u5934\u53eb\u505a\u72f0\u7684\u91ce\u517d\u593a\u8d70\u4e86\u3002/\u4ec0\u4e48\uff01\u5509\uff0c\u8fd9\u4e0b\u53ef\u66f4\u9ebb\u70e6\u4e86\u3002/\u5b59\u8001\u4f2f\u4f60\u4eec\u77e5\u9053\u4e9b\u4ec0\u4e48\u5417\uff1f/\u72f0\u8fd9\u5934\u602a\u517d\u6765\u53bb\u5982\u98ce\uff0c\u8fc5\u5982\u95ea\u7535\uff0c\u800c\u4e14\u6bd4\u864e\u8c79\u8fd8\u51f6\u731b\u767e\u500d\u3002\u5373\u4f7f\u6211\u5728\u68ee\u6797\u4e2d\u6253\u730e\u591a\u5e74\uff0c\u4e5f\u672a\u6562\u53bb\u5192\u72af\u5b83\u3002/\u96be\u9053\u6211\u4eec\u4e0d\u80fd\u60f3\u4e9b\u529e\u6cd5\u5e2e\u5e2e\u4e24\u4f4d\u6069\u516c\u5417\uff1f/\u82e5\u8bbe\u4e0b\u9677\u9631\u518d\u52a0\u4e0a\u7f8e\u5473\u7684\u8bf1\u9975\uff0c\u6216\u8bb8\u80fd\u6293\u4f4f\u5b83\uff0c\u53ea\u662f\u2026/\u6709\u4ec0\u4e48\u96be\u5ea6\u5417\uff1f/\u5c31\u7b97\u9677\u9631\u6682\u65f6\u80fd\u751f\u6548\uff0c\u90a3\u53ea\u72f0\u4e5f\u4f1a\u53d8\u5f97\u66f4\u52a0\u51f6\u6b8b\uff0c\u7247\u523b\u540e\u5c31\u80fd\u6323\u8131\u9677\u9631\uff0c\u9760\u8fd1\u5b83\u7684\u8bdd\u5341\u5206\u5371\u9669\u3002/\u8fd9\u70b9\u653e\u5fc3\uff0c\u53ea\u8981\u80fd\u62d6\u4f4f\u5b83\u4e00\u65f6\u534a\u523b\uff0c\u6211\u4eec\u5c31\u6709\u80fd\u529b\u5c06\u5b83\u6253\u8d25\u3002/\u662f\u5417\uff1f\u82e5\u4f60\u4eec\u771f\u60f3\u6293\u4f4f\u5b83\uff0c\u8fd9\u4e9b\u9677\u9631\u4f60\u4eec\u62ff\u53bb\u3002/\u90a3\u53ea\u72f0\u867d\u7136\u5341\u5206\u72e1\u733e\uff0c\u53ef\u5b83\u6700\u559c\u6b22\u6355\u6740\u6797\u4e2d\u96f7\u5154\u505a\u98df\u7269\uff0c\u4f46\u90a3\u96f7\u5154\u4e5f\u51f6\u608d\u65e0\u6bd4\uff0c\u72f0\u60f3\u8981\u5403\u5b83\u4e5f\u7ecf\u5e38\u4f1a\u5f04\u4e2a\u4e24\u8d25\u4ff1\u4f24\u3002\u82e5\u4f60\u4eec\u80fd\u53d6\u5f97\u96f7\u5154\u8089\u4f5c\u4e3a\u8bf1\u9975\uff0c\u5b9a\u53ef\u8ba9\u72f0\u4e0a\u94a9\u3002/\u96f7\u5154\u5417\uff1f\u6211\u4eec\u8fd9\u5c31\u53bb\u627e\u5b83\u3002/*";
        final int[] faces = {
                0, 1, 2, 3, 4, 3,
                5, 0, 6, 0, 5,
                0, 2, 0, 6, 2
        };
        // Sixteen offsets in two rows. The jump from 309 to 382 is the longest line in this scene,
        // and it is also the one with the last bubble.
        final int[] lineStarts = {
                0, 12, 30, 46, 57, 90, 104, 117, 164, 183,
                208, 216, 259, 287, 309, 382
        };
        // Eight bubbles. Seven sit on the first seven lines except the line at 104, and the eighth
        // sits on the line at 309.
        final int[] bubbleAt = { 0, 12, 30, 46, 57, 90, 117, 309 };
        final int[] bubbleType = { 0, 1, 0, 5, 1, 4, 1, 1 };
        final int[] x = { 104, 80, 81, 56, 104, 56, 104, 80 };
        final int[] y = { 95, 95, 135, 95, 136, 95, 95, 95 };
        // Shifts by 33 right and 50 down: the first bubble at (104, 95) lands at (137, 145), and
        // the fourth at (56, 95) lands at (89, 145).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 50;
        }
        // Portraits are passed inline: seven entries for faces values 0 to 6, so "jwh1" at index 3
        // is shown only on the fourth line.
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "sc2", "sj2", "wt_7", "jwh1", "yq_1", "wt_1", "sj1" }, new int[]{ -1 }
        );
        final String[] nameStr = { "sc", "sj", "mt", "jwh", "yq" };
        final int[] nameType = {
                0, 1, 2, 3,
                4, 3, 2, 0,
                1, 0, 2, 0,
                2, 0, 1, 2
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Nine lines and eight bubbles. Every line except the one starting at 53 has a bubble.
     */
    private void setTrap() {
        final String txt = "\u597d\u51f6\u608d\u7684\u5154\u5b50\uff0c\u6211\u7684\u624b\u90fd\u5feb\u88ab\u54ac\u65ad\u4e86\u3002/\u597d\u53ef\u601c\u7684\u5154\u5b50\u2026/\u4f60\u2026/\u5f00\u73a9\u7b11\u5462\uff0c\u6ca1\u60f3\u5230\u5b83\u5c45\u7136\u8fd9\u4e48\u51f6\u66b4\uff0c\u6bd4\u864e\u72fc\u8fd8\u5371\u9669\u3002/\u5154\u8089\u5df2\u7ecf\u5230\u624b\uff0c\u6211\u4eec\u57cb\u8bbe\u9677\u9631\u5427\u3002/\u5982\u679c\u653e\u5230\u8fd9\u91cc\uff0c\u72f0\u4e00\u5b9a\u4f1a\u4e0a\u94a9\u3002/\u5feb\u8eb2\u8d77\u6765\uff0c\u6211\u770b\u5230\u5b83\u671d\u8fd9\u91cc\u6765\u4e86\u3002/\u8fd9\u4e0b\u770b\u4f60\u5f80\u54ea\u9003\uff01/\u5feb\u70b9\uff0c\u9677\u9631\u8981\u88ab\u5b83\u6323\u8131\u4e86\uff01/*";
        final int[] faces = {
                0, 1, 0, 2, 3,
                3, 4, 3, 4
        };
        final int[] lineStarts = {
                0, 18, 26, 29, 53, 69, 84, 100, 109
        };
        // Eight of the nine line offsets. Leaving out 53 is the only reason the fourth line is
        // shown without a bubble.
        final int[] bubbleAt = {
                0, 18, 26, 29, 69, 84, 100, 109
        };
        final int[] bubbleType = { 3, 1, 2, 0, 0, 4, 0, 4 };
        final int[] x = { 62, 38, 62, 38, 74, 38, 50, 71 };
        final int[] y = { 32, 35, 32, 35, 71, 35, 71, 44 };
        // Adds 33 and 51: the first bubble at (62, 32) becomes (95, 83), and the last at (71, 44)
        // becomes (104, 95).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 51;
        }
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "wt_3", "yq_2", "yq_4", "wt_7", "yq_7" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        // Nine name indexes. The fifth and sixth lines both use 0, "mt", so the same name appears
        // on two lines in a row.
        final int[] nameType = {
                0, 1, 0,
                1, 0, 0,
                1, 0, 1
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Five lines and three bubbles, with no shift. Four portraits are passed inline.
     */
    private void searchForPearl() {
        final String txt = "\u72f0\u7259\u5df2\u7ecf\u5230\u624b\uff0c\u5feb\u627e\u627e\u7948\u96e8\u73e0\u5728\u54ea\u3002/\u53ef\u6076\uff0c\u6839\u672c\u5c31\u6ca1\u6709\u7948\u96e8\u73e0\u3002/\u6211\u4eec\u4e0d\u4f1a\u88ab\u90a3\u4e2a\u5bb6\u4f19\u9a97\u4e86\u5427\uff1f/\u6211\u5c45\u7136\u4f1a\u76f8\u4fe1\u4ed6\u2026\u6708\u7434\u6211\u4eec\u53bb\u627e\u4ed6\u7b97\u5e10\uff01/\u54fc\uff01\u7adf\u6562\u9a97\u6211\u4eec\uff0c\u7edd\u5bf9\u9976\u4e0d\u4e86\u4ed6\u3002/*";
        final int[] faces = {
                0, 1, 2, 3, 2
        };
        final int[] lineStarts = { 0, 17, 30, 44, 63 };
        // Bubbles on the first, second and fifth lines. x alternates 122, 98, 122, and y stays at
        // 89.
        final int[] bubbleAt = { 0, 17, 63 };
        final int[] bubbleType = { 0, 3, 2 };
        final int[] x = { 122, 98, 122 };
        final int[] y = { 89, 89, 89 };
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "yq_6", "wt_3", "yq_2", "wt_4" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        // The first speaker is nameStr[1], "yq", not index 0. The names then alternate yq, mt, yq,
        // mt, yq.
        final int[] nameType = { 1, 0, 1, 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Eleven lines and four bubbles. faces[6] = 4 is the only use of imgStr[4], "wt_2", and
     * faces[8] = 3 the only use of "yq_7".
     */
    private void showFoxTooth() {
        final String txt = "\u7ed9\uff0c\u8fd9\u662f\u72f0\u7259\u3002\u4f60\u8be5\u5b9e\u73b0\u8bfa\u8a00\u4e86\u3002/\u4ec0\u4e48\uff01\u4f60\u4eec\u5c45\u7136\u80fd\u5728\u90a3\u5934\u91ce\u517d\u4e0b\u5b89\u7136\u65e0\u6059\uff01/\u54fc\uff01\u7948\u96e8\u73e0\u6839\u672c\u4e0d\u5728\u72f0\u90a3\u91cc\uff0c\u4f60\u5012\u662f\u9a97\u7684\u6211\u4eec\u597d\u82e6\u3002/\u8fd9\u2026\u8bf4\u4e0d\u5b9a\u662f\u4f60\u4eec\u6f0f\u8fc7\u4e86\u5427\uff0c\u4f60\u786e\u5b9a\u7ec6\u7ec6\u641c\u8fc7\uff1f/\u5168\u641c\u904d\u4e86\uff0c\u8fde\u4e2a\u5f71\u5b50\u90fd\u6ca1\u6709\uff01/\u8fd9\u2026\u8bf4\u4e0d\u5b9a\u662f\u5b83\u6389\u5728\u68ee\u6797\u91cc\u4ec0\u4e48\u5730\u65b9\u4e86\uff0c\u4e00\u5b9a\u5728\u67d0\u5904\u53ef\u4ee5\u627e\u5230\u7684\u2026/\u4f60\u62a2\u6765\u7684\u4e1c\u897f\u8ba9\u6211\u4eec\u6ee1\u68ee\u6797\u53bb\u627e\uff1f\u4f60\u6562\u8ba9\u6211\u641c\u4f60\u8eab\u5417\uff1f/\u5c82\u6709\u6b64\u7406\uff0c\u5802\u5802\u5927\u4e08\u592b\u5c82\u80fd\u4efb\u4eba\u641c\u8eab\uff1f/\u5916\u9762\u6709\u4eba\u5728\u53eb\u6551\u547d\uff01/\u600e\u4e48\u56de\u4e8b\uff1f\u6211\u8981\u51fa\u53bb\u770b\u770b\u3002/\u522b\u800d\u82b1\u6837\uff0c\u6211\u4eec\u8ddf\u4f60\u4e00\u8d77\u53bb\u3002/*";
        final int[] faces = { 0, 1, 2, 1, 2, 1, 4, 1, 3, 1, 0 };
        final int[] lineStarts = {
                0, 16, 36, 60, 82, 96, 126, 151, 169, 179, 192
        };
        // Bubbles on the lines starting at 0, 16, 36 and 169. The first three have x = 112, and
        // the last has x = 136.
        final int[] bubbleAt = { 0, 16, 36, 169 };
        final int[] bubbleType = { 1, 4, 3, 4 };
        final int[] x = { 112, 112, 112, 136 };
        final int[] y = { 149, 112, 149, 150 };
        final String[] imgStr = { "wt_1", "sf1", "wt_4", "yq_7", "wt_2" };
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "sf" };
        final int[] nameType = {
                0, 2, 0,
                2, 0, 2,
                0, 2, 1,
                2, 0
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Eleven lines, eight bubbles, four portraits and four names. nameType uses index 0, "mt",
     * only on the tenth line.
     */
    private void fightDemonKing() {
        final String txt = "\u5f31\u5c0f\u7684\u4eba\u7c7b\uff0c\u4e0d\u81ea\u91cf\u529b\u3002/\u6ca1\u60f3\u5230\u8fd9\u4e9b\u4eba\u7c7b\u7adf\u6562\u7528\u9677\u9631\u5bf9\u4ed8\u6211\u7684\u72f0\u517d\uff0c\u8fd9\u6b21\u4e00\u5b9a\u8981\u6740\u5149\u4ed6\u4eec\uff0c\u4e3a\u6211\u7684\u72f0\u517d\u62a5\u4ec7\uff01/\u8fd9\u4e9b\u6bdb\u8d3c\u968f\u4fbf\u4f60\u600e\u4e48\u5904\u7f6e\uff0c\u53ea\u662f\u7559\u4e0b\u6d3b\u53e3\uff0c\u672c\u738b\u8fd8\u9700\u8981\u95ee\u51fa\u79d8\u5e93\u7684\u5165\u53e3\u3002/\u53ef\u6076\u7684\u5996\u602a\uff01\u7adf\u6562\u6740\u6211\u624b\u4e0b\u3002/\u5475\u5475\uff0c\u53c8\u6765\u4e2a\u627e\u6b7b\u7684\u3002/\u6211\u8981\u4e3a\u624b\u4e0b\u62a5\u4ec7\uff01/\u54fc\uff0c\u8fd8\u62a5\u4ec7\uff1f\u4f60\u4e5f\u53ef\u4ee5\u6b7b\u4e86\uff01/\u6df7\u86cb\uff01\u4f60\u600e\u4e48\u628a\u4ed6\u6740\u4e86\uff0c\u672c\u738b\u4e0d\u662f\u8bf4\u4e86\u8981\u7559\u4e2a\u6d3b\u53e3\u95ee\u51fa\u79d8\u5e93\u7684\u5165\u53e3\u5417\uff1f/\u5927\u738b\u653e\u5fc3\uff0c\u6211\u4e00\u5b9a\u5e2e\u60a8\u5c06\u5165\u53e3\u627e\u51fa\u6765\u3002/\u53ef\u6076\u7684\u5996\u602a\uff01\u6765\u548c\u6211\u51b3\u4e00\u6b7b\u6218\u3002/\u54c8\u54c8\uff0c\u8fd8\u6709\u4e0d\u6015\u6b7b\u7684\u6562\u4e0a\u6765\uff01/*";
        final int[] faces = {
                0, 1, 0, 2, 0,
                2, 1, 0, 1, 3, 1
        };
        final int[] lineStarts = {
                0, 12, 50, 83, 97, 108, 117, 131, 163, 181, 196
        };
        final int[] bubbleAt = { 0, 12, 83, 97, 108, 117, 131, 181 };
        final int[] bubbleType = { 1, 1, 3, 1, 3, 4, 3, 4 };
        final int[] x = { 113, 79, 79, 113, 79, 79, 113, 101 };
        final int[] y = { 111, 105, 32, 111, 71, 106, 111, 88 };
        // Only x is shifted, by 33. y values such as 32 and 71 are used as written, so the third
        // bubble sits at (112, 32).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
        }
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "jy", "ph", "sf2", "wt_2" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "jy", "ph", "sf" };
        // Eleven name indexes. The first nine lines use names 1 to 3; index 0 appears once, on the
        // tenth line, whose face is 3, "wt_2".
        final int[] nameType = {
                1, 2, 1,
                3, 1, 3,
                2, 1, 2,
                0, 2
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Eight lines, four bubbles and six portraits. Each portrait from index 2 onward is shown on
     * one or two lines.
     */
    private void searchSecretVault() {
        final String txt = "\u53ef\u6076\uff0c\u6ca1\u7528\u7684\u4e1c\u897f\uff0c\u5c45\u7136\u8fde\u4e2a\u533a\u533a\u4eba\u7c7b\u4e5f\u4e0d\u80fd\u5bf9\u4ed8\uff01/\u4f60\u4e5f\u53d7\u6b7b\u5427\uff01/\u54fc\uff0c\u53ea\u597d\u5148\u79bb\u5f00\u4e86\uff01/\u4ed6\u4eec\u662f\u4ec0\u4e48\u4eba\uff0c\u7adf\u7136\u8fd9\u4e48\u6b8b\u5fcd\uff0c\u6740\u8fd9\u4e48\u591a\u4eba\u2026/\u53ef\u60dc\u8ba9\u90a3\u4e2a\u5bb6\u4f19\u8dd1\u4e86\uff01/\u542c\u4ed6\u4eec\u8bf4\uff0c\u8fd9\u91cc\u6709\u4ec0\u4e48\u79d8\u5e93\uff1f/\u60f3\u5fc5\u77f3\u5cf0\u5c06\u7948\u96e8\u73e0\u548c\u62a2\u6765\u7684\u8d27\u7269\u90fd\u85cf\u5728\u79d8\u5e93\uff0c\u5f97\u627e\u51fa\u6765\u624d\u662f\u3002/\u53bb\u5e10\u7bf7\u91cc\u627e\u627e\u770b\u5427\u3002/*";
        final int[] faces = {
                0, 1, 0, 2, 3,
                4, 5, 4
        };
        final int[] lineStarts = {
                0, 24, 31, 41, 62, 73, 87, 115
        };
        final int[] bubbleAt = { 0, 24, 41, 87 };
        final int[] bubbleType = { 4, 3, 5, 1 };
        final int[] x = { 113, 107, 83, 107 };
        final int[] y = { 111, 83, 83, 83 };
        // Only x moves again: the first bubble at (113, 111) becomes (146, 111), and y stays as
        // written.
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
        }
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "jy", "wt_2", "yq_2", "wt_3", "yq_1", "wt_1" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "jy" };
        // Eight name indexes. The first three lines use "jy", "mt" and "jy", and the rest
        // alternate "yq" and "mt".
        final int[] nameType = {
                2, 0, 2,
                1, 0, 1,
                0, 1
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Two lines and no bubbles. bubbleAt holds only -1, which equals none of the line offsets
     * because those are all 0 or greater. The other three bubble arrays are single-element arrays
     * of zero, so all four bubble arrays keep length 1.
     */
    private void enterDarkGate() {
        final String txt = "\u5c31\u662f\u8fd9\u91cc\u4e86\uff0c\u679c\u7136\u6709\u4e2a\u6697\u95e8\u3002/\u6211\u4eec\u5feb\u53bb\u770b\u770b\u5427\u3002/*";
        final int[] faces = { 0, 1 };
        final int[] lineStarts = { 0, 14 };
        // Two portraits for two lines. faces {0, 1} shows "wt_7" on the first line and "yq_4" on
        // the second.
        final String[] imgStr = { "wt_7", "yq_4" };
        // no bubble in this scene
        loadText(
                txt, faces, lineStarts,
                new int[]{ -1 }, new int[1],
                new int[1], new int[1],
                imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        final int[] nameType = { 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Four lines, three portraits and no bubbles, passed the same way as enterDarkGate. faces uses
     * index 2, "yq_7", only on the last line.
     */
    private void recoverRainPearl() {
        final String txt = "\u7ec8\u4e8e\u627e\u5230\u7948\u96e8\u73e0\u4e86\uff0c\u6211\u4eec\u679c\u7136\u88ab\u77f3\u5cf0\u9a97\u4e86\u3002/\u5feb\u5e26\u7740\u5b83\u56de\u53bb\u89c1\u59ec\u5148\u751f\u5427\u3002/\u575b\u5b50\u4e0a\u8d34\u7740\u7684\u5c01\u5370\u7834\u4e86\uff0c\u53ef\u80fd\u4f1a\u6709\u4ec0\u4e48\u602a\u7269\u51fa\u6765\uff01/\u6765\u4e86\uff01\u5c0f\u5fc3\uff01/*";
        final int[] faces = { 0, 1, 0, 2 };
        final int[] lineStarts = { 0, 20, 33, 56 };
        final String[] imgStr = { "wt_1", "yq_6", "yq_7" };
        // no bubble in this scene
        loadText(
                txt, faces, lineStarts,
                new int[]{ -1 }, new int[1],
                new int[1], new int[1],
                imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        final int[] nameType = { 0, 1, 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Two lines and one bubble. new int[1] makes bubbleAt {0}, so the single bubble is on the
     * first line: type 4 at (104, 116), with no shift.
     */
    private void escapeMonster() {
        final String txt = "\u597d\u9669\uff01\u6ca1\u60f3\u5230\u8fd8\u6709\u8fd9\u4e48\u5389\u5bb3\u7684\u602a\u7269\u3002/\u8fd9\u91cc\u592a\u5371\u9669\u4e86\uff0c\u6211\u4eec\u5feb\u79bb\u5f00\u5427\uff01/*";
        final int[] faces = { 0, 1 };
        final int[] lineStarts = { 0, 17 };
        final String[] imgStr = { "wt_1", "yq_1" };
        loadText(
                txt, faces, lineStarts,
                new int[1], new int[]{ 4 }, new int[]{ 104 }, new int[]{ 116 },
                imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        final int[] nameType = { 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Fourteen lines across eight portraits and five names, with seven bubbles.
     */
    private void rewardHeroes() {
        final String txt = "\u7948\u96e8\u73e0\u6211\u4eec\u62ff\u56de\u6765\u4e86\u3002/\u4ec0\u4e48\uff01\u6211\u770b\u770b\u2026\u771f\u7684\u662f\u7948\u96e8\u73e0\uff01\u8fd9\u4e0b\u5b50\u7ec8\u4e8e\u80fd\u56de\u821c\u57ce\u5411\u4e3b\u4eba\u590d\u547d\u4e86\u3002/\u65e2\u7136\u5982\u6b64\uff0c\u8bf7\u901f\u53bb\u66ff\u821c\u57ce\u767e\u59d3\u7948\u96e8\u3002/\u4e24\u4f4d\u82e5\u4e0d\u5acc\u5f03\u8bf7\u968f\u6211\u4e00\u8d77\u7ed3\u4f34\u5165\u57ce\u5427\u3002/\u55ef\uff0c\u8fd9\u6837\u6700\u597d\u3002/\u4f60\u4eec\u5c45\u7136\u80fd\u9664\u706d\u90a3\u7fa4\u53ef\u6076\u7684\u76d7\u8d3c\uff0c\u771f\u662f\u53ef\u559c\u53ef\u8d3a\uff01/\u8fd9\u4e48\u5feb\u5c31\u8981\u8d70\u4e86\u5417\uff1f\u6211\u8fd8\u60f3\u7a0d\u5fae\u6b3e\u5f85\u4e00\u4e0b\u4e24\u4f4d\u3002/\u665a\u8f88\u8eab\u8d1f\u91cd\u8d23\uff0c\u5b9e\u5728\u4e0d\u80fd\u5728\u4e00\u4e2a\u5730\u65b9\u591a\u505a\u76d8\u6853\uff0c\u8bf7\u4e24\u4f4d\u8001\u4f2f\u8c05\u89e3\u3002/\u65e2\u7136\u5982\u6b64\uff0c\u90a3\u4e5f\u4e0d\u4fbf\u52c9\u5f3a\uff0c\u795d\u4e24\u4f4d\u65c5\u9014\u4e00\u5e06\u98ce\u987a\u5427\u3002/\u4e8b\u4e0d\u5b9c\u8fdf\uff0c\u6211\u4eec\u7acb\u523b\u8fdb\u57ce\u53bb\u89c1\u6c64\u738b\u3002/\u4ec0\u4e48\uff01\u53bb\u89c1\u738b\uff1f/\u55ef\uff0c\u5728\u4e0b\u5176\u5b9e\u662f\u5546\u56fd\u7684\u4e00\u540d\u5927\u81e3\uff0c\u4f60\u4eec\u65e2\u7136\u4e5f\u8981\u53bb\u821c\u57ce\uff0c\u4e0d\u5982\u548c\u6211\u4e00\u8d77\u540c\u884c\uff0c\u6211\u5c06\u66ff\u4f60\u4eec\u5f15\u8350\u5230\u6c64\u738b\u5ea7\u4e0b\u3002/\u90a3\u4e48\u5168\u62dc\u6258\u59ec\u5148\u751f\u4e86\u3002/\u597d\u7684\uff0c\u51fa\u8fd9\u95f4\u5c4b\u5b50\u5411\u4e1c\u8d70\u4fbf\u53ef\u5230\u5546\u56fd\u4e86\u3002/*";
        final int[] faces = {
            0, 1, 2, 1, 0,
            3, 4, 5, 4, 6,
            7, 6, 5, 6
        };
        final int[] lineStarts = {
            0, 11, 42, 59, 77, 85, 108, 130, 160, 184,
            201, 209, 257, 268
        };
        // Seven bubbles. Four are on the first, second, third and sixth lines, and three are on
        // the lines at 108, 201 and 209.
        final int[] bubbleAt = { 0, 11, 42, 85, 108, 201, 209 };
        final int[] bubbleType = { 0, 4, 0, 0, 1, 4, 1 };
        final int[] x = { 80, 56, 104, 80, 104, 104, 56 };
        final int[] y = { 123, 94, 124, 95, 95, 124, 94 };
        // Adds 33 and 51: the first bubble at (80, 123) becomes (113, 174), and the second at (56,
        // 94) becomes (89, 145).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 51;
        }
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "wt_7", "jwh2", "yq_6", "sj2", "sc2", "wt_1", "jwh1", "yq_7" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "jwh", "sj", "sc" };
        final int[] nameType = {
            0, 2, 1, 2, 0,
            3, 4, 0, 4, 2,
            1, 2, 0, 2
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Nineteen lines, eight bubbles, four portraits and four names.
     */
    private void meetPrinceWen() {
        final String txt = "\u6587\u7115\u53c2\u89c1\u6bbf\u4e0b\u3002/\u514d\u793c\uff0c\u4e3a\u4f55\u56de\u6765\u7684\u5982\u6b64\u8fdf\u7f13\uff1f/\u81e3\u6240\u643a\u7948\u96e8\u73e0\u906d\u76d7\u8d3c\u52ab\u53bb\uff0c\u5e78\u5f97\u8fd9\u4e24\u4f4d\u5c11\u4fa0\u52a9\u81e3\u593a\u56de\uff0c\u624d\u80fd\u5982\u671f\u590d\u547d\u3002/\u8bf7\u95ee\u4e24\u4f4d\u59d3\u540d\uff0c\u51fa\u8eab\u4f55\u5904\uff1f/\u5728\u4e0b\u65fb\u5929\uff0c\u8fd9\u662f\u6211\u7684\u5e08\u59b9\u51cc\u6708\u7434\uff0c\u6211\u4eec\u662f\u660a\u9633\u5c71\u5929\u6e05\u89c2\u7684\u5f1f\u5b50\u3002/\u662f\u5417\uff1f\u5c0a\u5e08\u5929\u7384\u771f\u4eba\u53ef\u597d\uff1f/\u6bbf\u4e0b\u8ba4\u8bc6\u5bb6\u5e08\u5417\uff1f/\u4e0e\u5929\u7384\u771f\u4eba\u6709\u8fc7\u6570\u9762\u4e4b\u7f18\uff0c\u5be1\u4eba\u4e00\u76f4\u5f88\u4ef0\u6155\u5176\u4ed9\u98ce\u9053\u9aa8\u3002/\u5bb6\u5e08\u5df2\u7ecf\u5728\u591a\u65e5\u524d\u53d7\u654c\u4eba\u88ad\u51fb\u53bb\u4e16\u4e86\u2026/\u4ec0\u4e48\uff1f\u8fde\u5929\u7384\u771f\u4eba\u4e5f\u4f1a\u88ab\u654c\u4eba\u6240\u5bb3\uff01/\u4e8b\u5b9e\u5982\u6b64\uff0c\u5728\u4e0b\u4eb2\u773c\u6240\u89c1\uff0c\u8fd9\u6b21\u6211\u4eec\u4e0b\u5c71\u7684\u76ee\u7684\u5c31\u662f\u4e3a\u4e86\u5bfb\u627e\u4ec7\u4eba\u4e3a\u5bb6\u5e08\u62a5\u4ec7\u3002/\u662f\u4e48\u2026\u5509\uff0c\u8fd1\u671f\u4e0d\u65ad\u6709\u5996\u517d\u7316\u72c2\u4f5c\u4e71\uff0c\u5929\u4e0b\u767e\u59d3\u6050\u6015\u53c8\u8981\u53d7\u82e6\u4e86\u3002/\u6c64\u738b\u9762\u6709\u5fe7\u8272\uff0c\u96be\u9053\u6211\u79bb\u5f00\u7684\u671f\u95f4\u821c\u57ce\u51fa\u4e86\u4ec0\u4e48\u4e8b\u60c5\uff1f/\u5509\u2026\u6b64\u4e8b\u4e00\u8a00\u96be\u5c3d\u3002\u57ce\u4e2d\u539f\u672c\u6709\u4e00\u5904\u53e4\u9675\uff0c\u5be1\u4eba\u542c\u6c5f\u5929\u5e08\u4e4b\u8a00\u8ba9\u4ed6\u53bb\u5f00\u9675\u5bfb\u627e\u5927\u65f1\u539f\u56e0\uff0c\u6ca1\u60f3\u5230\u4ece\u9675\u4e2d\u51fa\u73b0\u65e0\u6570\u9b54\u7269\uff0c\u6c5f\u5929\u5e08\u9003\u51fa\u9675\u5893\u540e\u4fbf\u56e0\u6b64\u90c1\u90c1\u4e0d\u4e50\uff0c\u7948\u96e8\u4e00\u4e8b\u4e5f\u4e0d\u63d0\u4e86\u3002/\u6bbf\u4e0b\uff0c\u82e5\u5c06\u7948\u96e8\u73e0\u9001\u53bb\u7ed9\u5929\u5e08\uff0c\u4e5f\u8bb8\u80fd\u8ba9\u4ed6\u632f\u594b\u8d77\u6765\u3002/\u597d\uff0c\u4f60\u901f\u53bb\u5c06\u7948\u96e8\u73e0\u7ed9\u5929\u5e08\u770b\u770b\uff0c\u6216\u8bb8\u80fd\u6709\u4ec0\u4e48\u8f6c\u673a\u3002/\u90a3\u4e48\u81e3\u4fbf\u544a\u9000\u3002/\u6211\u4eec\u4e5f\u6709\u4e9b\u4e8b\u60c5\u8981\u548c\u59ec\u5148\u751f\u540c\u53bb\u62dc\u8bbf\u4e00\u4e0b\u5929\u5e08\u3002/\u597d\u5427\uff0c\u4f60\u4eec\u8bf7\u968f\u6211\u6765\u3002/*";
        final int[] faces = {
                0, 1, 0, 1, 2,
                1, 3, 1, 2, 1,
                2, 1, 0, 1, 0,
                1, 0, 2, 0
        };
        final int[] lineStarts = {
                0, 8, 22, 54, 67, 96, 109, 118, 144, 162,
                179, 215, 245, 270, 348, 373, 398, 406, 428
        };
        // Eight bubbles, all of type 1 or 4. The last, at 406, is on the eighteenth of nineteen
        // lines.
        final int[] bubbleAt = { 0, 8, 67, 96, 109, 162, 245, 406 };
        final int[] bubbleType = { 1, 1, 1, 1, 4, 4, 4, 1 };
        final int[] x = { 80, 80, 68, 80, 93, 80, 80, 68 };
        final int[] y = { 60, 11, 91, 11, 92, 11, 60, 91 };
        // Adds 32 and 50: the second bubble at (80, 11) becomes (112, 61), and the first at (80,
        // 60) becomes (112, 110).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 32;
            y[i] += 50;
        }
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "jwh1", "tw", "wt_1", "yq_7" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "tw", "jwh" };
        // Nineteen name indexes. Index 1, "yq", appears only on the seventh line, and its portrait
        // is faces[6] = 3, "yq_7".
        final int[] nameType = {
                3, 2, 3, 2, 0,
                2, 1, 2, 0, 2,
                0, 2, 3, 2, 3,
                2, 3, 0, 3
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Twelve lines, six bubbles, four portraits and three names. faces and nameType both have
     * twelve entries.
     */
    private void visitJiangTianShi() {
        final String txt = "\u7ec8\u4e8e\u51fa\u6765\u4e86\uff0c\u5bab\u6bbf\u91cc\u7684\u6c14\u6c1b\u95f7\u6b7b\u4eba\u4e86\u3002\u5934\u4e00\u6b21\u6765\u5230\u8fd9\u4e48\u70ed\u95f9\u7684\u57ce\u5e02\uff0c\u80fd\u966a\u6211\u4e00\u8d77\u53bb\u8f6c\u8f6c\u5417\uff1f/\u6211\u4eec\u4e0d\u662f\u8981\u53bb\u89c1\u6c5f\u5929\u5e08\u5417\uff1f/\u5475\u5475\uff0c\u4e24\u4f4d\u521d\u6765\u821c\u57ce\u4e0d\u59a8\u5404\u5904\u6e38\u89c8\u4e00\u756a\uff0c\u5230\u65f6\u5019\u6211\u81ea\u4f1a\u66ff\u4f60\u4eec\u5f15\u89c1\u6c5f\u5929\u5e08\u3002/\u6c5f\u5929\u5e08\u662f\u4ec0\u4e48\u4eba\uff1f\u8fde\u5e08\u4f2f\u7956\u4e5f\u8ba9\u6211\u4eec\u53bb\u627e\u4ed6\u3002/\u4ed6\u662f\u5929\u5e08\u9053\u4e00\u8109\u4f20\u627f\u7684\u540e\u4ee3\uff0c\u80fd\u591f\u4f7f\u7528\u72ec\u95e8\u6cd5\u5668\u547c\u98ce\u5524\u96e8\u3002\u4e3a\u767e\u59d3\u505a\u4e86\u4e0d\u5c11\u597d\u4e8b\uff0c\u6c64\u738b\u56e0\u6b64\u7279\u522b\u501a\u91cd\u4ed6\u6765\u5316\u89e3\u8fd9\u6b21\u65f1\u707e\u3002\u4e0d\u8fc7\u2026/\u4e0d\u8fc7\u4ec0\u4e48\uff1f/\u6c5f\u5929\u5e08\u66fe\u591a\u6b21\u5728\u6b64\u65bd\u6cd5\u4f46\u59cb\u7ec8\u4e0d\u964d\u96e8\uff0c\u6240\u4ee5\u6211\u624d\u88ab\u6c64\u738b\u6d3e\u53bb\u5357\u65b9\u6c42\u5f97\u7948\u96e8\u73e0\u52a9\u6c5f\u5929\u5e08\u4e00\u81c2\u4e4b\u529b\uff0c\u8fd9\u6b21\u5e26\u7948\u96e8\u73e0\u56de\u6765\uff0c\u5e94\u8be5\u5bf9\u5176\u6709\u6240\u5e2e\u52a9\u5427\u3002/\u662f\u4e48\u2026\u6211\u4eec\u82e5\u80fd\u4e3a\u6b64\u505a\u4e9b\u4ec0\u4e48\u5c31\u597d\u4e86\u3002/\u4f60\u4eec\u5e2e\u6211\u627e\u56de\u7948\u96e8\u73e0\u5df2\u7ecf\u662f\u5f88\u5927\u7684\u529f\u52b3\u4e86\uff0c\u6211\u8981\u53bb\u57ce\u4e2d\u9152\u9986\u62dc\u8bbf\u5929\u5e08\uff0c\u4f60\u4eec\u4e0d\u5fc5\u4e00\u8d77\u966a\u6211\u3002/\u5e08\u5144\uff0c\u6211\u4eec\u53bb\u56db\u5904\u770b\u770b\u5427\u3002/\u55ef\uff0c\u90a3\u4e48\u59ec\u5148\u751f\uff0c\u7a0d\u540e\u6211\u4eec\u5230\u9152\u9986\u53bb\u627e\u4f60\u3002/\u597d\u7684\uff0c\u90a3\u4e48\u6211\u5148\u544a\u8f9e\u4e86\u3002/*";
        final int[] faces = { 0, 1, 2, 1, 3, 1, 3, 1, 2, 0, 1, 2 };
        final int[] lineStarts = { 0, 41, 54, 88, 109, 166, 172, 234, 252, 293, 306, 326 };
        final int[] bubbleAt = { 0, 41, 54, 88, 172, 293 };
        final int[] bubbleType = { 0, 2, 0, 5, 1, 0 };
        final int[] x = { 81, 53, 67, 53, 67, 81 };
        final int[] y = { 86, 85, 121, 85, 121, 86 };
        // Only x is shifted, by 33: the first bubble at (81, 86) becomes (114, 86), and y stays as
        // written.
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
        }
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "yq_6", "wt_1", "jwh2", "jwh1" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "jwh" };
        // Twelve name indexes. Index 1, "yq", appears on the first and tenth lines, and its
        // portrait there is faces 0, "yq_6".
        final int[] nameType = { 1, 0, 2, 0, 2, 0, 2, 0, 2, 1, 0, 2 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * The largest builder: 29 lines, eight portraits, four names and twelve bubbles, all shifted
     * by the loop below.
     */
    private void sobriety() {
        final String txt = "\u4f60\u4eec\u6765\u4e86\uff0c\u53ef\u5929\u5e08\u73b0\u5728\u9189\u7684\u4e0d\u7701\u4eba\u4e8b\u3002/\u9152\u2026\u7ed9\u6211\u9152\u2026/\u600e\u4e48\u4f1a\u9189\u6210\u8fd9\u4e2a\u6837\u5b50\uff1f/\u8fd9\u6b21\u8fdb\u53e4\u9675\u5bf9\u5929\u5e08\u6253\u51fb\u5f88\u5927\uff0c\u53c8\u4e22\u5931\u4e86\u6240\u6709\u6cd5\u5668\uff0c\u6545\u5929\u5e08\u6bcf\u65e5\u5728\u6b64\u559d\u9152\u6d47\u6101\uff0c\u70c2\u9189\u4e0d\u9192\u3002/\u8fd9\u6837\u5b50\u53ef\u4e0d\u884c\uff0c\u6708\u7434\uff0c\u4f60\u6709\u529e\u6cd5\u5e2e\u4ed6\u9192\u9192\u9152\u5417\uff1f/\u6211\u8bd5\u8bd5\uff0c\u5927\u6982\u8ddf\u795b\u6bd2\u5dee\u4e0d\u591a\u5427\u3002/\u6211\u2026\u6211\u9189\u4e86\u591a\u4e45\uff1f/\u5929\u5e08\u60a8\u7ec8\u4e8e\u9192\u4e86\uff01\u6211\u5e26\u56de\u7948\u96e8\u73e0\u4e86\u3002/\u5509\uff0c\u5c31\u7b97\u662f\u6709\u4e86\u7948\u96e8\u73e0\u73b0\u5728\u4e5f\u505a\u4e0d\u4e86\u4ec0\u4e48\u4e86\u3002/\u662f\u56e0\u4e3a\u6ca1\u6709\u6cd5\u5668\u5c31\u4e0d\u80fd\u8fdb\u884c\u7948\u96e8\u5417\uff1f/\u6ca1\u9519\uff0c\u4f60\u662f\u2026/\u8fd9\u4e24\u4f4d\u662f\u5929\u6e05\u89c2\u7684\u5f1f\u5b50\uff0c\u591a\u4e8f\u4ed6\u4eec\u5e2e\u52a9\u624d\u80fd\u987a\u5229\u5e26\u56de\u7948\u96e8\u73e0\u3002/\u4f60\u662f\u5929\u7384\u771f\u4eba\u7684\u5f1f\u5b50\uff01\uff1f/\u665a\u8f88\u6b63\u662f\u3002/\u82e5\u4f60\u4eec\u771f\u662f\u5929\u7384\u7684\u5f1f\u5b50\uff0c\u4e00\u5b9a\u53ef\u4ee5\u6253\u8d25\u53e4\u9675\u90a3\u4e9b\u9b54\u7269\u5427\uff1f/\u82e5\u80fd\u4e3a\u7948\u96e8\u52a9\u4e00\u81c2\u4e4b\u529b\uff0c\u665a\u8f88\u5b9a\u5f53\u5168\u529b\u4ee5\u8d74\u3002/\u662f\u5417\uff1f\u90a3\u592a\u597d\u4e86\uff01\u5929\u7384\u3001\u5929\u53f0\u548c\u9752\u9633\u4e09\u4f4d\u771f\u4eba\u73b0\u5728\u53ef\u597d\uff1f/\u8fd9\u2026\u5bb6\u5e08\u5929\u7384\u771f\u4eba\u5df2\u7ecf\u4e0d\u5e78\u547d\u4e27\u9b54\u4eba\u6bd2\u624b\u3002\u5929\u53f0\u5e08\u53d4\u4e5f\u4e0d\u77e5\u6240\u8e2a\u2026/\u4ec0\u4e48\uff01\u7adf\u7136\u4f1a\u6709\u6b64\u4e8b\uff01\u4f60\u4eec\u82e5\u6709\u4ec0\u4e48\u56f0\u96be\u6211\u4e00\u5b9a\u4f1a\u5e2e\u52a9\u4f60\u4eec\u3002/\u4e8b\u5b9e\u4e0a\u9752\u9633\u5e08\u4f2f\u7956\u4e5f\u8ba9\u6211\u4eec\u6765\u627e\u60a8\uff0c\u6211\u4eec\u5e0c\u671b\u80fd\u591f\u627e\u51fa\u654c\u4eba\u4e3a\u5e08\u7236\u62a5\u4ec7\uff01/\u653e\u5fc3\u5427\uff0c\u6211\u4e00\u5b9a\u4f1a\u8bf7\u6c64\u738b\u4e0b\u4ee4\u5e2e\u4f60\u4eec\u63a2\u5bfb\u4ec7\u4eba\u6240\u5728\uff0c\u4e0d\u77e5\u654c\u4eba\u6709\u4f55\u7279\u5f81\uff1f/\u662f\u4e00\u4e2a\u7a7f\u7ea2\u7532\u7684\u9b54\u4eba\uff0c\u4f1a\u65bd\u5c55\u706b\u7130\u6cd5\u672f\uff0c\u8fd8\u53ef\u4ee5\u53ec\u5524\u540d\u4e3a\u51e4\u51f0\u7684\u795e\u517d\u3002/\u597d\u7684\uff0c\u82e5\u6709\u6d88\u606f\u6211\u4f1a\u7acb\u523b\u544a\u77e5\u4f60\u4eec\u3002/\u665a\u8f88\u611f\u6fc0\u4e0d\u5c3d\uff0c\u6b64\u523b\u524d\u8f88\u6709\u4f55\u9700\u8981\u6211\u4eec\u5e2e\u5fd9\u7684\uff1f/\u6211\u4e0a\u6b21\u5165\u53e4\u9675\u65f6\u5c06\u88c5\u6709\u96e8\u7b26\u3001\u5929\u4e66\u3001\u6307\u5c18\u5251\u8fd9\u4e09\u4ef6\u6cd5\u5177\u7684\u9ec4\u8272\u5305\u88f9\u4e22\u5931\u5728\u9675\u91cc\uff0c\u53ea\u6709\u7528\u8fd9\u4e09\u4ef6\u6cd5\u5177\u6211\u624d\u80fd\u8fdb\u884c\u7948\u96e8\u4eea\u5f0f\u3002/\u9ec4\u8272\u5305\u88f9\u5417\uff1f\u6211\u4eec\u53bb\u66ff\u60a8\u627e\u56de\u6765\u3002/\u53e4\u9675\u7684\u5165\u53e3\u5df2\u88ab\u6c64\u738b\u4e0b\u4ee4\u5c01\u9501\uff0c\u6587\u7115\u4f60\u53bb\u5411\u6c64\u738b\u8bf7\u4ee4\u8ba9\u5b88\u536b\u653e\u884c\u3002/\u9075\u547d\u3002/\u8d70\u5427\uff0c\u6211\u8ddf\u4f60\u4eec\u53bb\u53e4\u9675\u3002/*";
        final int[] faces = {
                0, 1, 2, 0, 3,
                2, 4, 0, 4, 3,
                4, 0, 6, 3, 7,
                3, 7, 3, 6, 5,
                4, 5, 4, 3, 4,
                3, 4, 0, 4
        };
        // Twenty-nine offsets in rows of five. The longest gap, 498 to 552, is the twenty-fifth
        // line.
        final int[] lineStarts = {
                0, 18, 25, 36, 76,
                98, 113, 122, 139, 160,
                177, 184, 212, 224, 230,
                256, 277, 303, 333, 361,
                394, 427, 459, 476, 498,
                552, 568, 598, 602
        };
        // Twelve bubbles. The last, at 598, is on the twenty-eighth line, and the final line at
        // 602 has none.
        final int[] bubbleAt = { 0, 18, 25, 76, 113, 122, 160, 177, 212, 333, 361, 598 };
        final int[] bubbleType = { 1, 1, 2, 1, 1, 4, 5, 4, 4, 4, 1, 4 };
        final int[] x = { 70, 106, 95, 71, 96, 70, 71, 96, 96, 96, 95, 70 };
        final int[] y = { 82, 85, 118, 117, 81, 82, 117, 81, 81, 81, 118, 82 };
        // Adds 33 and 51: the first bubble at (70, 82) becomes (103, 133), and the second at (106,
        // 85) becomes (139, 136).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 51;
        }
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            new String[]{ "jwh1", "ts2", "yq_2", "wt_1", "ts1", "yq_1", "ts3", "ts4" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "jwh", "ts" };
        // Twenty-nine name indexes over four names. Index 3, "ts", speaks on most lines from the
        // seventh onward.
        final int[] nameType = {
                2, 3, 1, 2, 0,
                1, 3, 2, 3, 0,
                3, 2, 3, 0, 3,
                0, 3, 0, 3, 1,
                3, 1, 3, 0, 3,
                0, 3, 2, 3
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Four lines and two bubbles, at offsets 0 and 80, which are the first and last lines.
     */
    private void enterAncientTomb() {
        final String txt = "\u4ece\u8fd9\u91cc\u8fdb\u53bb\u5c31\u662f\u53e4\u9675\u4e86\uff0c\u6211\u5c31\u5728\u8fd9\u91cc\u7b49\u4f60\u4eec\u51fa\u6765\uff0c\u5343\u4e07\u8981\u5c0f\u5fc3\u3002/\u653e\u5fc3\u5427\uff0c\u6211\u4eec\u4e00\u5b9a\u4f1a\u53d6\u56de\u5305\u88f9\u3002/\u53e4\u9675\u6df1\u5904\u6709\u4e00\u6247\u94dc\u95e8\u4f60\u4eec\u5343\u4e07\u522b\u5728\u9644\u8fd1\u505c\u7559\u592a\u4e45\uff0c\u90a3\u91cc\u4e00\u5b9a\u6709\u4ec0\u4e48\u51f6\u9669\u7684\u4e1c\u897f\u3002/\u591a\u8c22\u5929\u5e08\u63d0\u9192\uff0c\u6211\u4eec\u8fdb\u53bb\u4e86\u3002/*";
        final int[] faces = { 0, 1, 0, 2 };
        final int[] lineStarts = { 0, 29, 44, 80 };
        final int[] bubbleAt = { 0, 80 };
        final int[] bubbleType = { 1, 0 };
        final int[] x = { 106, 131 };
        final int[] y = { 147, 147 };
        // Adds 33 and 51: (106, 147) becomes (139, 198), and (131, 147) becomes (164, 198).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 51;
        }
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            new String[]{ "ts1", "wt_1", "wt_7" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "ts" };
        final int[] nameType = { 1, 0, 1, 0 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * A single-line scene built from length-one arrays. new int[1] is {0}, so faces selects
     * imgStr[0] "wt_1" and the one line starts at 0. One type 4 bubble sits on that line at (161,
     * 52), with no shift.
     */
    private void guardTomb() {
        final String txt = "\u8fd9\u53e4\u9675\u9634\u6c14\u597d\u5927\uff0c\u60f3\u5fc5\u6709\u4ec0\u4e48\u53e4\u602a\uff0c\u6211\u4eec\u5b9a\u8981\u5c0f\u5fc3\u3002/*";
        loadText(
            txt, new int[1], new int[1],
            new int[1], new int[]{ 4 },
            new int[]{ 161 }, new int[]{ 52 },
            new String[]{ "wt_1" }, new int[]{ -1 }
        );
        // nameType is new int[1], so the only line uses nameStr[0], "mt".
        loadNameImages(new String[]{ "mt" }, new int[1]);
    }
    /**
     * Three lines, with bubbles on the first two at (32, 87) and (56, 87) and no shift. The last
     * line at 47 has none.
     */
    private void findYellowBundle() {
        final String txt = "\u8fd9\u4e2a\u5e94\u8be5\u5c31\u662f\u9700\u8981\u627e\u7684\u9ec4\u8272\u5305\u88f9\u4e86\u3002/\u5e08\u5144\u4f60\u770b\u90a3\u6247\u95e8\u597d\u5947\u602a\uff0c\u540e\u9762\u8fd8\u4e0d\u65ad\u4f20\u51fa\u5e72\u70ed\u7684\u98ce\uff0c\u771f\u4ee4\u4eba\u96be\u53d7\u3002/\u96be\u9053\u5927\u65f1\u8ddf\u8fd9\u6247\u95e8\u80cc\u540e\u7684\u4e1c\u897f\u6709\u5173\uff1f\u6211\u4eec\u53bb\u770b\u770b\u3002/*";
        final int[] faces = { 0, 1, 2 };
        final int[] lineStarts = { 0, 17, 47 };
        final int[] bubbleAt = { 0, 17 };
        final int[] bubbleType = { 0, 4 };
        final int[] x = { 32, 56 };
        final int[] y = { 87, 87 };
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            new String[]{ "wt_7", "yq_7", "wt_1" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        final int[] nameType = { 0, 1, 0 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Five lines and four bubbles. The last line uses portrait "nk" and name index 2, "nk". Its
     * bubble sits at (112, 135), higher than the others at y = 188 and 189.
     */
    private void fightCoffinDemon() {
        final String txt = "\u8fd9\u5177\u68fa\u6750\u53d1\u51fa\u597d\u60ca\u4eba\u7684\u90aa\u6c14\uff01/\u592a\u5371\u9669\u4e86\uff0c\u6211\u4eec\u8fd8\u662f\u5148\u51fa\u53bb\u627e\u6c5f\u5929\u5e08\u5546\u91cf\u4e00\u4e0b\u5427\u3002/\u96be\u9053\u5927\u65f1\u548c\u8fd9\u5177\u68fa\u6750\u91cc\u7684\u4e1c\u897f\u6709\u5173\uff01\u6211\u8981\u8fc7\u53bb\u770b\u770b\u3002/\u7b49\u7b49\uff0c\u4f60\u5fd8\u4e86\u6c5f\u5929\u5e08\u8bf4\u8fc7\u5343\u4e07\u4e0d\u8981\u9760\u8fd1\u5417\uff1f/\u7ed9\u6211\u51fa\u53bb\uff01/*";
        final int[] faces = { 0, 1, 2, 3, 4 };
        final int[] lineStarts = { 0, 14, 37, 61, 81 };
        final int[] bubbleAt = { 0, 14, 37, 81 };
        final int[] bubbleType = { 1, 1, 4, 3 };
        final int[] x = { 112, 136, 112, 112 };
        final int[] y = { 188, 189, 188, 135 };
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "wt_1", "yq_1", "wt_6", "yq_7", "nk" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "nk" };
        final int[] nameType = { 0, 1, 0, 1, 2 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Five lines. bubbleAt covers every line except the last one at 57.
     */
    private void fightWomanDemon() {
        final String txt = "\u2026\u2026/\u8fd9\u5973\u4eba\u7a76\u7adf\u662f\u4ec0\u4e48\u602a\u7269\uff0c\u7adf\u7136\u5b8c\u5168\u4e0d\u6015\u653b\u51fb\uff01/\u4e0d\u7ba1\u4f60\u662f\u8c01\uff0c\u4e0d\u60f3\u6b7b\u7684\u8bdd\u5c31\u5feb\u70b9\u79bb\u5f00\u9675\u5893\uff0c\u522b\u6765\u59a8\u788d\u6211\u3002/\u6211\u4eec\u5feb\u8d70\u5427\uff01/\u6069\uff0c\u5148\u79bb\u5f00\u8fd9\u91cc\u518d\u8bf4\u3002/*";
        final int[] faces = { 0, 1, 0, 2, 3 };
        // The first line has two characters before its '/', so the second line starts at 3.
        final int[] lineStarts = { 0, 3, 24, 50, 57 };
        final int[] bubbleAt = { 0, 3, 24, 50 };
        final int[] bubbleType = { 1, 4, 1, 4 };
        final int[] x = { 112, 112, 112, 136 };
        final int[] y = { 135, 188, 135, 189 };
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "nk", "wt_6", "yq_7", "wt_1" }, new int[]{ -1 }
            );
        final String[] nameStr = { "mt", "yq", "nk" };
        final int[] nameType = { 2, 0, 2, 1, 0 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Nine lines and five bubbles. faces do not follow imgStr order: the third line uses index 5,
     * "ts4", and the fifth uses index 6, "ts3".
     */
    private void enterQiyuTemple() {
        final String txt = "\u4f60\u4eec\u56de\u6765\u4e86\uff0c\u6ca1\u53d7\u5230\u4ec0\u4e48\u4f24\u5bb3\u5427\uff1f/\u8fd8\u597d\u6ca1\u4ec0\u4e48\u5927\u788d\uff0c\u4f60\u7684\u5305\u88f9\u6211\u4eec\u627e\u5230\u4e86\u3002/\u6211\u770b\u770b\u2026\u6ca1\u9519\uff0c\u8fd9\u6837\u5c31\u53ef\u4ee5\u7acb\u523b\u8fdb\u884c\u7948\u96e8\u6cd5\u672f\u4e86\u3002/\u6211\u4eec\u5728\u9675\u4e2d\u9047\u5230\u4e00\u4e2a\u6781\u5176\u5389\u5bb3\u7684\u654c\u4eba\u3002/\u4ec0\u4e48\uff01\u771f\u5982\u4f60\u4eec\u6240\u8bf4\uff0c\u5979\u5e94\u8be5\u662f\u65f1\u795e\u5973\u9b43\u3002/\u4ec0\u4e48\uff01\u5973\u9b43\uff1f/\u5509\u2026\u4f20\u95fb\u53ea\u8981\u5973\u9b43\u4e00\u51fa\u73b0\uff0c\u5929\u4e0b\u5c31\u8981\u5927\u65f1\uff0c\u672c\u5e94\u5730\u5904\u5317\u57df\u6c99\u6f20\u7684\u5973\u9b43\u4e3a\u4ec0\u4e48\u4f1a\u51fa\u73b0\u5728\u8fd9\u91cc\u3002/\u5982\u679c\u4e0d\u9664\u53bb\u5973\u9b43\uff0c\u5927\u65f1\u5c06\u4e0d\u4f1a\u505c\u6b62\u5417\uff1f/\u53ef\u80fd\u5982\u6b64\uff0c\u4e0d\u8fc7\u6211\u4eec\u8fd8\u662f\u53bb\u796d\u5929\u575b\u8bd5\u8bd5\u7948\u96e8\u7684\u6548\u679c\u5427\u3002/*";
        final int[] faces = {
            0, 1, 5, 2, 6,
            3, 0, 4, 0
        };
        final int[] lineStarts = {
            0, 16, 35, 58, 76, 96, 103, 144, 162
        };
        final int[] bubbleAt = { 0, 16, 58, 76, 96 };
        final int[] bubbleType = { 1, 0, 1, 4, 4 };
        final int[] x = { 105, 128, 151, 105, 128 };
        final int[] y = { 149, 149, 152, 149, 149 };
        // Adds 32 and 50: (105, 149) becomes (137, 199), and the third bubble at (151, 152)
        // becomes (183, 202).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 32;
            y[i] += 50;
        }
        final String[] imgStr = { "ts1", "wt_7", "yq_1", "wt_6", "yq_7", "ts4", "ts3" };
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq", "ts" };
        final int[] nameType = {
            2, 0, 2,
            1, 2, 0,
            2, 1, 2
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Nineteen lines, ten bubbles, seven portraits and four names. The first two lines use faces 0
     * and 4, "ts1" and "ts3".
     */
    private void summonRain() {
        final String txt = "\u9686\u9686\u4e4b\u96f7\u6d69\u6d69\u98ce\uff0c\u5012\u5377\u6c5f\u6c34\u503e\u865a\u7a7a\u3002\u9cde\u95f4\u51fa\u706b\u4f5c\u98de\u7535\uff0c\u5e94\u9f99\u591c\u63a3\u5c42\u4e91\u4e2d\uff01/\u8fd9\u3001\u8fd9\uff01\u600e\u4e48\u4f1a\u8fd9\u6837\uff01/\u5e94\u9f99\u5927\u4eba\u7adf\u7136\u4eb2\u81ea\u54cd\u5e94\u8349\u6c11\u6c42\u96e8\u4e4b\u613f\uff0c\u6c5f\u67d0\u4e07\u5206\u611f\u8c22\uff01/\u6211\u9b42\u9b44\u672c\u5bc4\u5bbf\u4e8e\u7948\u96e8\u73e0\u4e4b\u5185\uff0c\u8fd9\u6b21\u53d7\u547d\u964d\u96e8\u5374\u5168\u65e0\u6548\u679c\uff0c\u6545\u73b0\u8eab\u4ee5\u63a2\u7a76\u7adf\u3002/\u539f\u6765\u662f\u5e94\u9f99\u5bc4\u5bbf\u5728\u6b64\u73e0\u4e4b\u5185\uff0c\u96be\u602a\u81ea\u53e4\u76f8\u4f20\u7075\u9a8c\u65e0\u6bd4\u3002/\u4f46\u662f\u8fde\u5e94\u9f99\u5927\u4eba\u90fd\u65e0\u6cd5\u964d\u4e0b\u96e8\u6765\u2026\u8fd9\u53ef\u5982\u4f55\u662f\u597d\uff1f/\u6b64\u5730\u65f1\u6c14\u60ca\u4eba\uff0c\u7a76\u7adf\u53d1\u751f\u4e86\u4ec0\u4e48\u4e8b\u60c5\uff1f/\u5e94\u5f53\u662f\u5973\u9b43\u5728\u6b64\u5730\u7684\u539f\u56e0\uff0c\u8fd9\u8fb9\u7684\u65fb\u5144\u5f1f\u66fe\u4e0e\u5979\u5728\u6b64\u5730\u53e4\u9675\u4e2d\u89c1\u8fc7\u3002/\u4ec0\u4e48\uff01\u5973\u9b43\u771f\u7684\u5728\u6b64\u5730\uff1f/\u6211\u5728\u9675\u4e2d\u89c1\u4e00\u5973\u4eba\u7a7f\u7ea2\u8863\u8d64\u8db3\uff0c\u9762\u8c8c\u4e11\u964b\uff0c\u4f46\u4e0d\u786e\u8ba4\u662f\u5426\u771f\u7684\u662f\u5973\u9b43\u3002/\u770b\u6765\u771f\u662f\u5973\u9b43\uff0c\u5f53\u5e74\u6211\u4e0e\u5979\u5e76\u80a9\u4f5c\u6218\u65f6\u4e5f\u662f\u8fd9\u4e2a\u6a21\u6837\u3002/\u4e0d\u77e5\u9053\u5973\u9b43\u51fa\u73b0\u5728\u8fd9\u91cc\u6709\u4ec0\u4e48\u76ee\u7684\uff1f/\u9ec4\u5e1d\u66fe\u5c06\u86a9\u5c24\u7684\u5927\u5c06\u540e\u537f\u6253\u8d25\u5e76\u5c01\u5370\u5728\u8fd9\u91cc\u3002\u540e\u537f\u8eab\u6b7b\u800c\u9b42\u4e0d\u706d\uff0c\u5973\u9b43\u53ea\u8981\u7834\u574f\u4e86\u5c01\u5370\uff0c\u5c31\u53ef\u4ee5\u5c06\u540e\u537f\u653e\u51fa\uff0c\u53ef\u662f\u5979\u4e3a\u4f55\u8981\u8fd9\u6837\u505a\u2026/\u540e\u537f\uff1f\u4ed6\u6709\u4ec0\u4e48\u6765\u5934\uff1f/\u540e\u537f\u5f53\u5e74\u5e2e\u52a9\u86a9\u5c24\u4e0e\u7687\u5e1d\u6218\u6597\uff0c\u5c06\u81ea\u5df1\u8eab\u4f53\u53d8\u4e3a\u50f5\u5c38\uff0c\u80fd\u98de\u5929\u5165\u5730\uff0c\u6c34\u706b\u4e0d\u60e7\uff0c\u5373\u4f7f\u86a9\u5c24\u6218\u8d25\u540e\u4e5f\u6ca1\u4eba\u80fd\u5948\u4f55\u4ed6\uff0c\u540e\u6765\u5973\u5a32\u4eb2\u81ea\u548c\u4e94\u65b9\u5929\u5e1d\u8054\u624b\u624d\u5c06\u540e\u537f\u5c01\u5370\u8d77\u6765\u3002/\u82e5\u8ba9\u90a3\u4e2a\u9b54\u738b\u89e3\u653e\uff0c\u6574\u4e2a\u5929\u4e0b\u5c82\u4e0d\u906d\u6b83\uff1f/\u786e\u5b9e\u5982\u6b64\uff0c\u8bf7\u4f60\u4eec\u5c06\u6211\u9b42\u9b44\u5bc4\u5bbf\u7684\u7948\u96e8\u73e0\u5e26\u5165\u5c01\u5370\u5904\uff0c\u6211\u5fc5\u987b\u963b\u6b62\u5973\u9b43\u3002/\u5730\u9675\u51f6\u9669\uff0c\u6055\u6211\u4e0d\u80fd\u5949\u966a\uff0c\u4f60\u4eec\u4e5f\u4e00\u5b9a\u8981\u5c0f\u5fc3\u3002/\u6069\uff0c\u7ec8\u7a76\u8981\u4e0e\u5973\u9b43\u4e00\u6218\u3002/*";
        final int[] faces = {
            0, 4, 5, 1, 0,
            0, 1, 0, 6, 2,
            1, 3, 1, 2, 1,
            3, 1, 0, 2
        };
        final int[] lineStarts = {
            0, 33, 44, 69, 103, 128, 151, 169, 200, 212, 244, 269,
            286, 345, 356, 429, 448, 481, 503
        };
        // Ten bubbles. The last, at 481, is on the eighteenth line, and the final line at 503 has
        // none.
        final int[] bubbleAt = {
            0, 33, 44, 69, 200, 212, 269, 286, 429, 481
        };
        final int[] bubbleType = { 1, 4, 4, 1, 4, 1, 5, 1, 4, 1 };
        final int[] x = { 103, 103, 103, 80, 80, 80, 56, 80, 56, 80 };
        final int[] y = { 36, 36, 36, 34, 34, 72, 73, 34, 73, 34 };
        // Adds 33 and 51: the first bubble at (103, 36) becomes (136, 87), and the sixth at (80,
        // 72) becomes (113, 123).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 51;
        }
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "ts1", "yl", "wt_1", "yq_1", "ts3", "ts4", "yl2" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "ts", "yl", "yq" };
        // Nineteen name indexes. Index 3, "yq", appears only on the twelfth and sixteenth lines.
        final int[] nameType = {
            1, 1, 1, 2, 1,
            1, 2, 1, 2, 0,
            2, 3, 2, 0, 2,
            3, 2, 1, 0
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Fifteen lines and four bubbles, on the first, second, sixth and seventh lines.
     */
    private void fightHouyi() {
        final String txt = "\u4f60\u4eec\u53c8\u6765\u2026\u4e0d\u6015\u6b7b\u5417\uff1f/\u6211\u4eec\u53ef\u4e0d\u80fd\u5750\u89c6\u4f60\u653e\u51fa\u540e\u537f\uff01/\u539f\u6765\u4f60\u77e5\u9053\u4e86\uff01/\u770b\u62db\u5427\uff0c\u8fd9\u6b21\u6211\u53ef\u4e0d\u4f1a\u8f93\u7ed9\u4f60\u4e86\u3002/\u54fc\uff0c\u627e\u6b7b\u7684\u5c0f\u9b3c\uff01/\u5973\u9b43\uff01\u4f4f\u624b\uff01/\u5e94\u3001\u5e94\u9f99\uff1f\uff01\u4e3a\u4ec0\u4e48\u4f60\u8fd8\u5728\u4eba\u754c\uff1f/\u5f53\u5e74\u4e00\u6218\u540e\uff0c\u6211\u8eab\u4f53\u53d7\u86a9\u5c24\u8bc5\u5492\u800c\u70e7\u4e3a\u7070\u70ec\uff0c\u4ec5\u5b58\u9b42\u9b44\u5bc4\u5b58\u7948\u96e8\u73e0\u4e4b\u4e2d\uff0c\u4e00\u76f4\u5728\u4eba\u95f4\u76d8\u6853\u3002/\u539f\u6765\u4f60\u4e5f\u56de\u4e0d\u4e86\u754c\uff0c\u5f53\u5e74\u6211\u8bbe\u6cd5\u53bb\u9664\u4f60\u8eab\u4e0a\u7684\u90aa\u6c14\uff0c\u7ec8\u7a76\u8fd8\u662f\u5f92\u52b3\u65e0\u529f\u2026/\u5973\u9b43\uff0c\u4f60\u5728\u8fd9\u91cc\u60f3\u8981\u653e\u51fa\u540e\u537f\u518d\u9020\u51fa\u4e00\u4e2a\u86a9\u5c24\u5417\uff1f/\u82e5\u8fd9\u6837\u505a\u4fbf\u80fd\u5e2e\u4e5d\u5a74\u6253\u7834\u5c01\u5929\u4e4b\u9635\u91cd\u56de\u5929\u754c\uff0c\u6211\u5fc3\u65e0\u6240\u987e\u3002/\u4f60\u4e00\u5b9a\u8981\u56de\u5929\u754c\uff0c\u8fde\u5bf9\u9519\u90fd\u4e0d\u5206\u4e86\u5417\uff1f/\u4f60\u7ec8\u7a76\u4e0d\u660e\u767d\u6211\u8fd9\u4e9b\u5e74\u6765\u53d7\u7684\u75db\u82e6\u2026/\u6211\u5fc5\u987b\u963b\u6b62\u4f60\uff01/\u6211\u4e5f\u4e0d\u4f1a\u8ba9\u4f60\u7834\u574f\u6211\u7684\u68a6\u60f3\uff01/*";
        final int[] faces = {
                0, 1, 0, 1, 0,
                2, 3, 2, 4, 2,
                4, 2, 4, 2, 0
        };
        final int[] lineStarts = {
                0, 11, 25, 33, 49, 58, 65, 81, 122, 155, 178, 205, 223,
                240, 248
        };
        final int[] bubbleAt = { 0, 11, 58, 65 };
        final int[] bubbleType = { 1, 3, 1, 4 };
        final int[] x = { 44, 32, 44, 44 };
        final int[] y = { -2, 48, 27, -2 };
        // The loop runs over x.length but changes only y, adding 51. Both arrays hold four values.
        // The first y of -2 becomes 49, so the negative base value ends up positive, and x stays
        // as written.
        for (int i = 0; i < x.length; ++i) {
            y[i] += 51;
        }
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "nk", "wt_4", "yl", "nk3", "nk4" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "nk", "yl" };
        // Fifteen name indexes. After the first five lines alternate "nk" and "mt", the rest
        // alternate "yl" and "nk".
        final int[] nameType = {
                1, 0, 1,
                0, 1, 2,
                1, 2, 1,
                2, 1, 2,
                1, 2, 1
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Twenty-one lines, eight portraits, five names and ten bubbles, using the same y-only shift
     * as fightHouyi.
     */
    private void reunite() {
        final String txt = "\u4f60\u2026\u7adf\u7136\u662f\u4f60\uff01/\u7ec8\u4e8e\u8bb0\u5f97\u8d77\u6211\u4e86\u5417\uff1f\u5e94\u9f99\u3002/\u4e3a\u2026\u4e3a\u4ec0\u4e48\u4f1a\u8fd9\u6837\uff1f\u4f60\u7684\u58f0\u97f3\u2026\u6211\u600e\u4e48\u53ef\u80fd\u4f1a\u5fd8\u8bb0\uff01/\u5f53\u5e74\u4f60\u56e0\u7f6a\u88ab\u9501\u5728\u94c1\u6811\u4e4b\u4e0b\uff0c\u6211\u770b\u5230\u4f60\u5c31\u60c5\u96be\u81ea\u7981\u3002\u4ece\u90a3\u4e00\u5929\u8d77\uff0c\u5929\u5929\u4e3a\u4f60\u5531\u6b4c\uff0c\u53ea\u60f3\u629a\u6170\u4f60\u7684\u5fc3\u7075\u3002/\u8fd9\u4e9b\u5e74\u6765\uff0c\u4f60\u7a76\u7adf\u53d1\u751f\u4e86\u4ec0\u4e48\u4e8b\u60c5\uff0c\u7adf\u7136\u4f1a\u53d8\u6210\u90a3\u6837\u2026/\u4f60\u53ef\u77e5\u6211\u8eab\u4e3a\u65f1\u795e\uff0c\u4e0d\u8bba\u4e3a\u767e\u59d3\u505a\u4e86\u591a\u5c11\u529f\u52b3\uff0c\u5728\u54ea\u91cc\u90fd\u4f1a\u88ab\u767e\u59d3\u9a71\u9010\u3002\u6700\u53ef\u6068\u7684\u662f\u9ec4\u5e1d\u8eab\u8fb9\u7684\u5c0f\u4eba\u53d4\u5747\uff0c\u6d3e\u7ffc\u864e\u6765\u6740\u6211\uff0c\u6495\u88c2\u6211\u7684\u8eab\u4f53\uff0c\u8ba9\u6211\u7684\u9b42\u9b44\u65e0\u4e3b\u98d8\u6e38\u3002/\u6211\u4e0d\u77e5\u4f60\u53d7\u4e86\u8fd9\u4e48\u591a\u82e6\u2026\u7adf\u7136\u8fd8\u5bf9\u4f60\u2026/\u6211\u4ee5\u4e3a\u5f53\u521d\u53bb\u9664\u4e86\u4f60\u8eab\u4e0a\u7684\u90aa\u6c14\u4fbf\u53ef\u4ee5\u52a9\u4f60\u56de\u5230\u5929\u754c\uff0c\u6ee1\u5fc3\u671f\u76fc\u7740\u6709\u4e00\u5929\u80fd\u56de\u5929\u5ead\u4e0e\u4f60\u76f8\u89c1\uff0c\u5f53\u4e5d\u5a74\u544a\u8bc9\u6211\u53ef\u4ee5\u6253\u7834\u5c01\u5929\u9635\u7684\u65f6\u5019\uff0c\u5c31\u4e49\u65e0\u53cd\u987e\u7684\u6295\u8eab\u4e5d\u5a74\u9635\u8425\u3002/\u5f53\u5e74\u4f60\u4e3a\u4f55\u8981\u6551\u6211\uff1f\u82e5\u975e\u4f60\u5438\u8d70\u6211\u8eab\u4e0a\u7684\u86a9\u5c24\u90aa\u6c14\uff0c\u4e5f\u4e0d\u81f3\u4e8e\u56de\u4e0d\u4e86\u5929\u754c\u3002/\u4f60\u6211\u4e00\u4e2a\u5c5e\u6c34\u4e00\u4e2a\u5c5e\u706b\uff0c\u672c\u6765\u65e0\u53ef\u9760\u8fd1\u7684\u547d\u8fd0\u3002\u80fd\u6b7b\u5728\u4f60\u7684\u624b\u4e2d\uff0c\u5bf9\u6211\u6765\u8bf4\uff0c\u4e5f\u7b97\u662f\u5e78\u798f\u7684\u2026/\u4e0d\u8981\u8bf4\u4e86\u2026\u6211\u7edd\u4e0d\u4f1a\u8ba9\u4f60\u6b7b\u53bb\uff01/\u89c1\u591a\u60c5\u6613\u538c\uff0c\u89c1\u5c11\u60c5\u6613\u53d8\u3002\u4f46\u5f97\u957f\u76f8\u601d\uff0c\u4fbf\u662f\u957f\u76f8\u89c1\u2026/\u5973\u9b43\uff0c\u7eb5\u4f7f\u6211\u9b42\u98de\u9b44\u6563\uff0c\u4e5f\u7edd\u4e0d\u4f1a\u8ba9\u4f60\u6d88\u5931\u3002/\u545c\u545c\u2026\u597d\u53ef\u601c\u2026\u4ed6\u4eec\u7adf\u7136\u4f1a\u662f\u8fd9\u6837\u7684\u7ed3\u5c40\u2026/\u8fd9\u5c31\u662f\u6240\u8c13\u5bbf\u547d\u5427\u2026/\u53ef\u6076\uff0c\u4f60\u4eec\u7adf\u6562\u6765\u574f\u6211\u5927\u4e8b\uff01/\u54fc\uff0c\u4e0d\u7ba1\u4f60\u6253\u7b97\u5e72\u4ec0\u4e48\uff0c\u522b\u5984\u60f3\u5f97\u901e\uff01/\u540e\u537f\u5df2\u7ecf\u88ab\u6211\u89e3\u9664\u5c01\u5370\uff0c\u4f60\u4eec\u5c31\u5728\u8fd9\u91cc\u5f53\u4ed6\u7684\u796d\u54c1\u5427\uff01/\u53ef\u6076\uff01\u53c8\u8dd1\u4e86\uff01/\u95e8\u540e\u9762\u597d\u50cf\u6709\u4ec0\u4e48\u52a8\u9759\u3002/\u6211\u4eec\u53bb\u770b\u770b\uff0c\u4e0d\u80fd\u653e\u7740\u8fd9\u4e9b\u4e0d\u7ba1\u3002/*";
        final int[] faces = {
                0, 1, 0, 1, 0,
                1, 2, 1, 2, 1,
                2, 1, 2, 3, 4,
                5, 6, 5, 4, 7, 4
        };
        final int[] lineStarts = {
                0, 8, 21, 45, 91, 116, 188, 206, 278, 312, 354, 369,
                394, 415, 435, 445, 459, 477, 502, 510, 522
        };
        // Ten bubbles. Three are on the first three lines, and seven are on the lines from 394
        // onward, except the line at 477.
        final int[] bubbleAt = {
                0, 8, 21, 394, 415, 435, 445, 459, 502, 510
        };
        final int[] bubbleType = { 4, 1, 4, 1, 1, 1, 3, 4, 3, 4 };
        final int[] x = { 44, 44, 44, 44, 56, 32, 38, 32, 32, 56 };
        final int[] y = { 27, -2, 27, 27, 49, 48, 3, 48, 48, 49 };
        // Adds 51 to y only: -2 becomes 49, 3 becomes 54 and 27 becomes 78, and every x stays as
        // written.
        for (int i = 0; i < x.length; ++i) {
            y[i] += 51;
        }
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                new String[]{ "yl2", "nk2", "yl", "yq_9", "wt_1", "jy", "wt_4", "yq_7" }, new int[]{ -1 }
        );

        final String[] nameStr = { "yl", "nk", "mt", "yq", "jy" };
        // Twenty-one name indexes. The first thirteen lines alternate "yl" and "nk", and the rest
        // use "mt", "yq" and "jy".
        final int[] nameType = {
                0, 1, 0, 1, 0,
                1, 0, 1, 0, 1,
                0, 1, 0, 3, 2,
                4, 2, 4, 2, 3,
                2
        };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Two lines and two bubbles. The names list "yq" first, so nameType {0, 1} gives the first
     * line to "yq" and the second to "mt".
     */
    private void fightZombie() {
        final String txt = "\u50f5\u2026\u2026\u50f5\u5c38\uff01\uff1f/\u8d81\u4ed6\u521a\u590d\u6d3b\u529b\u91cf\u865a\u5f31\uff0c\u6211\u4eec\u8d76\u5feb\u6253\u8d25\u4ed6\uff01/*";
        final int[] faces = { 0, 1 };
        final int[] lineStarts = { 0, 8 };
        final int[] bubbleAt = { 0, 8 };
        final int[] bubbleType = { 3, 4 };
        final int[] x = { 104, 80 };
        final int[] y = { 70, 69 };
        // Adds 33 and 51: (104, 70) becomes (137, 121), and (80, 69) becomes (113, 120).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 51;
        }
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            new String[]{ "yq_7", "wt_4" }, new int[]{ -1 }
        );
        final String[] nameStr = { "yq", "mt" };
        final int[] nameType = { 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Same two-line shape as fightZombie, but with the names in the other order, so the first line
     * belongs to "mt".
     */
    private void defeatBoss() {
        final String txt = "\u547c\u2026\u547c\u2026\u7ec8\u4e8e\u5c06\u4ed6\u6253\u8d25\u4e86\u3002/\u8fd9\u6837\u4e00\u6765\u707e\u5bb3\u53ef\u80fd\u5df2\u7ecf\u89e3\u9664\u4e86\uff0c\u6211\u4eec\u53bb\u5916\u9762\u770b\u770b\u5427\u3002/*";
        final int[] faces = { 0, 1 };
        final int[] lineStarts = { 0, 13 };
        final int[] bubbleAt = { 0, 13 };
        final int[] bubbleType = { 1, 0 };
        final int[] x = { 80, 104 };
        final int[] y = { 69, 70 };
        // Adds 33 and 51: (80, 69) becomes (113, 120), and (104, 70) becomes (137, 121).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 33;
            y[i] += 51;
        }
        loadText(
            txt, faces, lineStarts,
            bubbleAt, bubbleType,
            x, y,
            new String[]{ "wt_1", "yq_4" }, new int[]{ -1 }
        );
        final String[] nameStr = { "mt", "yq" };
        final int[] nameType = { 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Four lines, with bubbles on the first two, used without a shift.
     */
    private void endDrought() {
        final String txt = "\u5929\u7ec8\u4e8e\u964d\u96e8\u4e86\uff0c\u54c8\u54c8\u3002/\u770b\u6765\u52aa\u529b\u6ca1\u6709\u767d\u8d39\u3002/\u6c64\u738b\u6709\u4ee4\uff0c\u8ba9\u6211\u7acb\u523b\u5e26\u4f60\u4eec\u5165\u5bab\u3002/\u6069\uff0c\u8bf7\u6c5f\u5929\u5e08\u5e26\u8def\u3002/*";
        // The first line uses imgStr[2] "ts4", not index 0. "ts1" is used only on the third line.
        final int[] faces = { 2, 1, 0, 1 };
        final int[] lineStarts = { 0, 11, 21, 37 };
        final int[] bubbleAt = { 0, 11 };
        final int[] bubbleType = { 0, 0 };
        final int[] x = { 138, 161 };
        final int[] y = { 201, 200 };
        final String[] imgStr = { "ts1", "wt_7", "ts4" };
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "ts", "mt" };
        final int[] nameType = { 0, 1, 0, 1 };
        loadNameImages(nameStr, nameType);
    }
    /**
     * Ten lines, eight portraits, four names and seven bubbles, shifted by the loop below.
     */
    private void rewardAndDepart() {
        final String txt = "\u6c5f\u67d0\u53c2\u89c1\u6bbf\u4e0b\u3002/\u5475\u5475\uff0c\u514d\u793c\u3002\u8fd9\u6b21\u4e24\u4f4d\u7acb\u4e0b\u5947\u529f\uff0c\u6551\u6211\u767e\u59d3\u4e8e\u5927\u65f1\u4e4b\u4e2d\uff0c\u6709\u4ec0\u4e48\u8981\u672c\u738b\u8d4f\u8d50\u7684\uff1f/\u8fd9\u672c\u662f\u6211\u4eec\u8be5\u505a\u7684\u4e8b\u60c5\uff0c\u4e0d\u5fc5\u5927\u738b\u8d4f\u8d50\u3002/\u4e24\u4f4d\u8eab\u6709\u5947\u672f\uff0c\u4e0d\u5982\u8003\u8651\u4e3a\u6c64\u738b\u6548\u529b\u5982\u4f55\uff1f/\u8fd9\u2026\u6211\u4eec\u8fd8\u5f97\u5bfb\u627e\u4ec7\u654c\u4e3a\u5e08\u95e8\u62a5\u4ec7\u3002/\u4f60\u4eec\u4e0a\u6b21\u5bf9\u6c5f\u5929\u5e08\u6240\u8bf4\u7684\u4ec7\u654c\uff0c\u6211\u5df2\u7ecf\u6709\u4e86\u7709\u76ee\u3002/\u771f\u7684\uff1f\uff01\u4ed6\u5728\u54ea\u91cc\uff1f/\u90a3\u4eba\u4f3c\u662f\u590f\u56fd\u7684\u4e00\u5458\u5927\u5c06\uff0c\u5982\u4eca\u590f\u738b\u8986\u7678\u8352\u6deb\u65e0\u9053\uff0c\u767e\u59d3\u591a\u53cd\u53db\u4ed6\u3002\u6c64\u738b\u4e5f\u51c6\u5907\u5f81\u96c6\u4e5d\u5e08\u4e4b\u4f17\u8ba8\u4f10\u590f\u56fd\uff0c\u82e5\u4f60\u4eec\u968f\u6211\u4eec\u4e00\u8d77\u6216\u8bb8\u80fd\u9047\u5230\u4ed6\u3002/\u65e2\u7136\u5982\u6b64\u2026\u8ba9\u6211\u4eec\u52a9\u6c64\u738b\u4e00\u81c2\u4e4b\u529b\u5427\u3002/\u54c8\u54c8\uff0c\u6709\u4f60\u4eec\u76f8\u52a9\u771f\u662f\u5982\u864e\u6dfb\u7ffc\u3002\u8bf7\u5728\u821c\u57ce\u4f11\u606f\u6570\u65e5\uff0c\u5f85\u519b\u961f\u6574\u5907\u5b8c\u6bd5\u6211\u4eec\u5c31\u51fa\u53d1\u3002/*";
        // Faces values are out of order: the fourth line uses 7, "jwh2", and the fifth uses 4,
        // "wt_3".
        final int[] faces = {
                0, 1, 2, 7, 4,
                3, 5, 3, 6, 1
        };
        final int[] lineStarts = { 0, 8, 44, 63, 83, 100, 123, 133, 195, 213 };
        final int[] bubbleAt = { 0, 8, 44, 63, 100, 123, 213 };
        final int[] bubbleType = { 1, 1, 0, 1, 1, 4, 1 };
        final int[] x = { 80, 80, 67, 44, 44, 67, 80 };
        final int[] y = { 64, 11, 88, 3, 3, 88, 11 };
        // Adds 32 and 50: (44, 3) becomes (76, 53), and the first bubble at (80, 64) becomes (112,
        // 114).
        for (int i = 0; i < x.length; ++i) {
            x[i] += 32;
            y[i] += 50;
        }
        final String[] imgStr = { "ts1", "tw", "wt_7", "jwh1", "wt_3", "wt_6", "wt_1", "jwh2" };
        loadText(
                txt, faces, lineStarts,
                bubbleAt, bubbleType,
                x, y,
                imgStr, new int[]{ -1 }
        );
        final String[] nameStr = { "ts", "mt", "jwh", "tw" };
        // Speaker index per line into nameStr. Only the first line uses 0, "ts", and index 3,
        // "tw", speaks on the second and last lines.
        final int[] nameType = {
            0, 3, 1, 2,
            1, 2, 1, 2,
            1, 3
        };
        loadNameImages(nameStr, nameType);
    }
}
