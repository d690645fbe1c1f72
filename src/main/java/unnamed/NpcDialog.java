/*
 * Sets up an NPC conversation on top of DialogBase. setState loads a set of named images for a
 * given state, some with a background. setMode picks a line of dialogue for a given mode together
 * with a start and end pair and, for three modes, a choice value. Where a mode has several lines,
 * one is picked at random with the engine's generator, reached through the WorldMap context. Both
 * methods work through fields and loaders inherited from DialogBase.
 */
package unnamed;

public final class NpcDialog extends DialogBase {

   /**
    * Kept with its WorldMap type so setMode can reach context.engine.random; the same object also
    * goes to the superclass.
    */
   public WorldMap context;

   public NpcDialog(int type, WorldMap context) {
      super(type, context);
      this.context = context;
   }

   public final void setState(int state) {
      switch(state) {
      case 5:
         // Each call passes a count, a zeroed int array of that length, the indices 0 to count -
         // 1, and two name arrays of that length. The two name arrays differ in several entries.
         this.loadImages(2, new int[2], new int[]{0, 1}, new String[]{"dz", "qd"}, new String[]{"dz", "qd"});
         break;
      case 6:
         this.loadImages(1, new int[1], new int[]{0}, new String[]{"sf1"}, new String[]{"sf"});
         break;
      case 7:
         this.loadImages(4, new int[4], new int[]{0, 1, 2, 3}, new String[]{"dt", "jwh1", "sj1", "sc2"}, new String[]{"ql", "jwh", "sj", "sc"});
         // States 7, 12 and 13 also call loadBackground after their images.
         this.loadBackground();
         break;
      case 9:
         this.loadImages(6, new int[6], new int[]{0, 1, 2, 3, 4, 5}, new String[]{"nz1", "ws", "lr", "nr", "nz2", "nh"}, new String[]{"xz", "sw", "hy", "kq", "wg", "lr"});
         break;
      case 10:
         this.loadImages(1, new int[1], new int[]{0}, new String[]{"ts1"}, new String[]{"ts"});
         break;
      case 12:
         this.loadImages(1, new int[1], new int[]{0}, new String[]{"zg"}, new String[]{"zg"});
         this.loadBackground();
         break;
      case 13:
         this.loadImages(1, new int[1], new int[]{0}, new String[]{"tj"}, new String[]{"tj"});
         this.loadBackground();
         break;
      case 14:
         // States 10 and 14 load the same single image, and states not listed, such as 8 or 11,
         // load nothing here.
         this.loadImages(1, new int[1], new int[]{0}, new String[]{"ts1"}, new String[]{"ts"});
      }

   }

   public final void setMode(int mode) {
      // picks one of the NPC's random lines
      int roll = Math.abs(this.context.engine.random.nextInt() % 3);
      switch(mode) {
      case 1:
         // Every mode sets end to start + 1. start only takes values from 0 to 5 and is reused, so
         // modes 7 to 9 share the ranges of modes 2 to 4.
         this.start = 0;
         this.end = 1;
         // With two lines, roll 0 picks the first and rolls 1 and 2 pick the second, so the second
         // shows about twice as often.
         if(roll == 0) {
            this.setText("别跟我说话，浪费我口水。/*");
         } else {
            this.setText("井水和河水也快干枯了，水越来越难弄到。/*");
         }
         break;
      case 2:
         this.start = 1;
         this.end = 2;
         if(roll == 0) {
            this.setText("汤王是仁道圣君，我们皆全心全意效力。/*");
         } else {
            this.setText("我们守卫舜城的安危，别想在这里做任何非份之举。/*");
         }
         break;
      case 3:
         this.start = 2;
         this.end = 3;
         if(roll == 0) {
            this.setText("江天师每次祈雨都不成功，难道老天要责罚这座城？/*");
         } else {
            this.setText("如果继续这样干旱下去，就不得不离开这里了。/*");
         }
         break;
      case 4:
         this.start = 3;
         this.end = 4;
         if(roll == 0) {
            this.setText("干旱了这么久，再继续下去连水都喝不到了。/*");
         } else if(roll == 1) {
            this.setText("多亏汤王施行仁政，才没让更多人离开这里避灾。/*");
         } else {
            this.setText("没见过你们，是从外面来的人吗？/*");
         }
         break;
      case 5:
         this.start = 4;
         this.end = 5;
         // Here the test is roll 1, so the first line shows about one time in three.
         if(roll == 1) {
            this.setText("有啥别有病，没啥别没钱。/*");
         } else {
            this.setText("每天睡到自然醒，数钱数到手抽筋……/*");
         }
         break;
      case 6:
         this.start = 5;
         this.end = 6;
         if(roll == 0) {
            this.setText("人之初，性本善。性相近，习相远。苟不教，性乃迁。教之道，贵以专……/*");
         } else {
            this.setText("每天背书真讨厌，好想去森林玩。/*");
         }
         break;
      case 7:
         this.start = 1;
         this.end = 2;
         if(roll == 0) {
            this.setText("如果拿不回货物，我就无法回舜城复命了。/*");
         } else {
            this.setText("本想快点回去才走这道森林捷径的，没想到会遇到劫匪。/*");
         }
         break;
      case 8:
         this.start = 2;
         this.end = 3;
         if(roll == 0) {
            // roll is only ever 0, 1 or 2, so one of these three branches always matches even
            // without a final else.
            this.setText("这森林叫聚啸森林，大概是很早以前的盗贼取的名字吧。/*");
         } else if(roll == 1) {
            this.setText("千万别大意森林里的野兽虫豸，即使有经验的猎户也会遭遇不测。/*");
         } else if(roll == 2) {
            this.setText("那伙盗贼对财物十分贪婪，经常有死不肯交出货物的商人被杀害。/*");
         }
         break;
      case 9:
         this.start = 3;
         this.end = 4;
         if(roll == 0) {
            this.setText("多亏你们才没有葬身蜂腹，我这身骨头也老了啊。/*");
         } else if(roll == 1) {
            this.setText("这里原本是通往舜城的捷径，但自从那伙盗贼来了以后很少有商旅路过。/*");
         } else if(roll == 2) {
            this.setText("最好别太深入森林，有一种扑跃如飞的猛兽十分危险。/*");
         }
         break;
      case 10:
         this.start = 0;
         this.end = 1;
         if(roll == 0) {
            this.setText("看什么看，没见过猛男吗？/*");
         } else if(roll == 1) {
            this.setText("滚远点！老子没空搭理你们。/*");
         } else if(roll == 2) {
            this.setText("哼，别惹我！小心我收拾你！/*");
         }
         break;
      case 11:
         this.start = 1;
         this.end = 2;
         if(roll == 0) {
            this.setText("我们老大在帐内，有事自己进去找他。/*");
         } else {
            this.setText("每次抢来的货物都被老大不知道藏在何处，如果能找到就好了。/*");
         }
         break;
      case 12:
         this.start = 0;
         this.end = 1;
         if(roll == 0) {
            this.setText("我是个很讲道理的人，凡事也不必非用武力来解决。/*");
         } else if(roll == 1) {
            this.setText("这些日子肥羊太少了，再这样下去兄弟们只好散伙了。/*");
         } else if(roll == 2) {
            this.setText("盗亦有道，我们只取一半钱财，只要不抵抗大伙也不会杀人。/*");
         }
         break;
      case 13:
         this.start = 0;
         this.end = 1;
         if(roll == 0) {
            this.setText("没能为百姓做出什么让我感到十分羞愧。/*");
         } else if(roll == 1) {
            this.setText("这场旱灾来的怪异，恐怕有什么东西在暗中作祟。/*");
         } else if(roll == 2) {
            this.setText("老夫浸淫呼风唤雨之道，却对一两个怪物束手无策。/*");
         }
         break;
      case 14:
         this.start = 0;
         this.end = 1;
         // Modes 14 to 17 and 99 to 101 each have a single fixed line and ignore roll.
         this.setText("万事小心，有危险时切莫贸进。/*");
         break;
      case 15:
         this.start = 0;
         this.end = 1;
         this.setText("我这有不少精良武器，敬请挑选。/*");
         // Modes 15, 16 and 17 set choice to 1, 2 and 3 with lines offering weapons, herbs and
         // goods; every other mode leaves choice as it was.
         this.choice = 1;
         break;
      case 16:
         this.start = 0;
         this.end = 1;
         this.setText("最近大旱令酒价飞涨，不得已才做些草药生意。/*");
         this.choice = 2;
         break;
      case 17:
         this.start = 0;
         this.end = 1;
         this.setText("我这里有一些货物，先生吩咐了可以便宜卖给你们。/*");
         this.choice = 3;
         break;
      case 99:
         this.start = 0;
         this.end = 1;
         // Modes 99 to 101 are short closing lines, all with the range 0 to 1.
         this.setText("多谢惠顾。/*");
         break;
      case 100:
         this.start = 0;
         this.end = 1;
         this.setText("客官慢走。/*");
         break;
      case 101:
         this.start = 0;
         this.end = 1;
         this.setText("需要什么就再来吧。/*");
      }

   }
}
