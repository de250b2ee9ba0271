/*
 * Shared game constants, declared in an interface so implementers such as BurgerGroup read names
 * like structure and Dessert unqualified. It holds mode and food-category codes, range tables,
 * guide texts, asset key lists, unlock levels and the nested Position class of screen coordinates
 * and scales.
 */
package com.brinetor.burger;

/**
 * 常量
 */

public interface Constant {

    /**
     * Game mode codes.
     */
    int NormalMode=0;
    int EndlessMode=1;
    int ChallengeMode=2;

    /**
     * Food category codes; BurgerGroup passes Dessert to getPrice.
     */
    int Hamburger=0;
    int Drinks=1;
    int Dessert=2;
    int Snacks=3;

    int NONE=1000;
    /**
     * The first two columns form inclusive, contiguous ranges covering 1 to 80; in every row the
     * fourth value is at least the third.
     */
    int[][] NpcWaitTime = new int[][]{
            {1, 5, 30, 45},
            {6, 6, 20, 25},
            {7, 10, 30, 35},
            {11, 11, 15, 20},
            {12, 16, 30, 30},
            {17, 21, 25, 30},
            {22, 22, 15, 20},
            {23, 25, 28, 30},
            {26, 28, 25, 25},
            {29, 32, 35, 40},
            {33, 34, 35, 35},
            {35, 40, 35, 45},
            {41, 43, 38, 38},
            {44, 48, 32, 45},
            {49, 50, 36, 36},
            {51, 55, 42, 42},
            {56, 57, 41, 41},
            {58, 63, 40, 40},
            {64, 64, 38, 38},
            {65, 70, 39, 39},
            {71, 71, 35, 35},
            {72, 75, 38, 38},
            {76, 76, 34, 34},
            {77, 79, 37, 37},
            {80, 80, 30, 30}
    };

    /**
     * Ten guide messages in Chinese; the first contains a line break.
     */
    String[] GUIDE_STRING=new String[]{"欢迎加入我们!你当前的职位是一个洗碗工，但\n是我们相信你很快就会成长起来，得到晋升的。",
            "首先，我来带你熟悉一下周围的环境。",
            "当前的收入","服务的顾客数量","工作时间","食材","垃圾桶",
            "现在顾客来了! 开始给顾客做一个汉堡吧。",
            "不，这不是我们顾客想要的！ ",
            "记住顾客想要什么，现在你再试一下！"};

    String show_customer="customer";
    String show_total="total";
    String show_jobTitle="jobTitle";

    String[] mTheOnlyPart=new String[]{"hamburgTop","hamburgBottom"};

    String[] mood=new String[]{"appearance","normal","happy","unhappy","angry","normal","appearance"};
    /**
     * The first two columns are contiguous inclusive ranges from 1 to 80, and the third column
     * rises strictly from 3 to 46.
     */
    int[][] npcNum={
            {1,1,3},
            {2,2,6},
            {3,5,7},
            {6,7,8},
            {8,9,9},
            {10,11,10},
            {12,13,12},
            {14,16,14},
            {17,20,15},
            {21,24,17},
            {25, 28, 18},
            {29, 33, 19},
            {34, 36, 20},
            {37, 40, 23},
            {41, 45, 26},
            {46, 50, 30},
            {51, 55, 33},
            {56, 60, 35},
            {61, 65, 37},
            {66, 70, 40},
            {71,75,42},
            {76,80,46}};
    String[] peopleName=new String[]{"boy1","girl","boy2","man","women","les"};
    /**
     * Three inclusive ranges covering 1 to 80, mapped to 1, 2 and 3.
     */
    int[][] showNpcNum={
            {1,5,1},
            {6,12,2},
            {13,80,3},
    };

    String[] soundPath=new String[]{"btn","closingTime","delet","doH","doStar","getGold",
            "go","passXuqiu","ready","unLockgate", "wrong","angerBoy","angerGirl",
            "angerMan","angerWoman","appearance","good","nice","snd_bacon"
    ,"snd_ready","snd_soda","snd_coke_ready"};

    String[] bgmPath=new String[]{"bgm_menu","bgm_game"};
    /**
     * Name and number pairs, the number kept as a string and rising down the list.
     */
    String[][] unLockMaterials=new String[][]{
            {"hamburgBottom","1"},
            {"hamburgTop","1"},
            {"beef","1"},
            {"cheese","1"},
            {"coke","3"},
            {"chocolateice","4"},
            {"chicken","5"},
            {"french","7"},
            {"lettuce","10"},
            {"coffee","12"},
            {"bagel","14"},
            {"tomato","15"},
            {"fruitice","17"},
            {"bacon","18"},
            {"orange","19"},
            {"onionSlices","21"},
            {"egg","25"},
            {"milkice","27"},
            {"eggTart","29"},
            {"milk","30"}};

    /**
     * Ordered from top to bottom of the stack; BurgerGroup uses index 0 for the top, the last for
     * the bottom, the second to last, and 1, 6 and 7 for fixed offsets.
     */
    String[] structure={"hamburgTop","tomato","chicken","onionSlices","bacon","egg","lettuce","cheese","beef","hamburgBottom"};
    String[] drinks={"coke","orange","coffee","icecream"};
    String[] dessert={"chips","pie","cake"};
    String[] AllMat={"hamburgTop","hamburgBottom","beef","lettuce","tomato","cheese","coke","orange","pie","cake","icecream","coffee","chips"};

    /**
     * IDs, AllMat and regionName each have thirteen entries, so index i lines up across them, e.g.
     * lettuce, strawberry and 7 at index 3.
     */
    int[] IDs=new int[]{2, 2,4, 7, 8, 9,6, 10, 17, 14, 18, 15, 12};
    String[] regionName=new String[]{"cream_bottom","cream_bottom","cream","strawberry","wafer","chocolate","milk_shake","banana"
    ,"sucker","cake","yogurt","sundae","cone"};
    int[] BURGER_INDEX={0,1,2,3};

    /**
     * Static, mutable fields read directly by the screen classes.
     */
    class Position {//设定Actor的出现位置
        /**
         * Pixels per second; BurgerGroup divides the return distance by it.
         */
        public static float MoveSpeed = 1500;
        public static int trayX=210;
        public static int trayY=255;
        public static float[] DiscStartPosition = {405, -2};//盘子位置
        /**
         * Four plate slots indexed by burger_index, with BurgerScale in parallel.
         */
        public static float[][] DiscEndPositionCenter = {{480, 129}, {578, 134}, {478, 184},  {565, 185}};//盘子停留中心
        /**
         * Slots 2 and 3 are drawn at 0.9.
         */
        public static float[] BurgerScale = new float[]{1f, 1f, 0.9f, 0.9f};
        public static float[] BurgerTopStartPosition = {532, 10};//汉堡顶部
        public static float[] BurgerBottomStartPosition = {532, 1};//汉堡底部
        public static float[][] BeefPanPosition = {{772, 56}, {731, 121}, {692, 186}};//牛肉平底盘
        public static float[] BeefScale = new float[]{1f, 0.96f, 0.92f, 0.88f};
        public static float[] CheeseStartPosition = {681, 71};//芝士
        public static float[] LettuceStartPosition = {615, 199};//生菜
        public static float[] TomatoStartPosition = {677, 141};//番茄
        public static float[] PieStartPosition = {455, 225};
        public static float[] CakeStartPosition = {525, 232};
        public static float[] JuiceStartPosition = {162, 103};//饮料
        public static float[] CoffeeStartPosition = {254, 106};//咖啡
        public static float[][] ChipsStartPosition={{356, 108},{376, 142},{393, 182}};//薯片
        public static float[] IceStartPosition = {22, 11};//雪糕
        public static float[][] CokeStartPosition = {{50, 136}, {85, 164}, {120, 192}};//可乐
        public static int[] HamburgPosition = {244, 278};//汉堡盘子
        public static float[][] NpcPosition = {{-15, 180}, {245, 180},{520,180}};//NPC位置
        /**
         * The only final array here; the other fields can be reassigned.
         */
        public static final int[][] CustomerPosition = {{90, 265}, {260, 265}, {434, 265}, {611, 265}};//组装界面NPC
        public static float[] panziPosition = {223, 263};
        public static int[][] RewardGoldPosition = new int[][]{{138, 263}, {308, 263}, {482, 263}, {659, 263}};//金币奖励位置
    }

}
