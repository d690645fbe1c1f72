/*
 * Supplies MenuCanvas's setup hooks with fixed values: a logo count of 2, mode 4, four slot
 * ranges, four menu titles and the info lines.
 */
package unnamed;

public final class MenuScreen extends MenuCanvas {
   public MenuScreen(MyMidlet midlet, boolean showLogo, boolean soundOn, int menuType) {
      super(midlet, showLogo, soundOn, menuType);
   }

   public final void initMenu() {
      super.logoCount = 2;
   }

   public final void initLayout() {
      this.setMode(4);
   }

   public final void initData() {
      this.setSlotRanges(new int[]{0, 107, 189, 274}, new int[]{107, 189, 300, 500});
   }

   public final void initUi() {
      this.setMenuItems(new String[]{"[操作说明]", "[炼制说明]", "[战斗说明]", "[魂兽说明]"});
   }

   public final void initInput() {
      this.setInfoLines(new String[]{"<发行商>", "示例发行", "<开发商>", "样例工作室", "客服电话", "000-00000000", "<客服邮箱>", "service@studio.example"});
   }
}
