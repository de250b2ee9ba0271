/*
 * Runs one level of the shop game as a libGDX Screen. show() builds a stage of stacked layers
 * (background, customers, desk, food, UI, particles, front overlay), reads unlock flags, counts,
 * prices and timers from the shared item data, and places only the unlocked machines and dishes.
 * startGame() then starts customers, charges the drink machines and may open the tutorial or a
 * new-item guide. A paying customer triggers addRewardGold; tapping its coin flies it to the gold
 * counter and credits expense and fee, while dumpGarbage subtracts a penalty. When every customer
 * has been served, or time runs out and all customers have left, gameFinished collects leftover
 * coins and opens the finish window, or in some wins a comment window instead.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.BezierMoveAction;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.ParticleActor;
import com.game.theflash.T;
import com.game.theflash.TImage;

import java.util.ArrayList;

/**
 * The structure, dessert and drinks arrays handed to MaterialsActor are not declared here and come
 * from the Constant interface.
 */
public class GameScreen implements Screen, Constant {
	MyStage stage;

	Label goldLabel;
	Label leftCustomer;
	
	/**
	 * One shake effect per shake machine slot, placed from Position.CokeStartPosition in show().
	 */
	public MParticleEffect[] cokeEffect = new MParticleEffect[3];
	public MParticleEffect coffeeEffect, orangeEffect,iceEffect,fryEffect;
	public MParticleEffect[] coneEffect = new MParticleEffect[3];
	/**
	 * Indexed [pan][j]: pan j uses cook(j+1).p, offset from the pan position by cookEffectPos[j].
	 */
	public MParticleEffect[][] cookEffect = new MParticleEffect[3][3];
	/**
	 * One coin effect per reward slot; it follows the coin actor while that coin flies to the
	 * counter.
	 */
	public MParticleEffect[] goldEffect = new MParticleEffect[4];
	

	
	/**
	 * The level list and each item's unlock_level are numbered as level + 1.
	 */
	int level;
	int guide_step;
	/**
	 * Set by guide step 8; while true the countdown in initTop does not tick.
	 */
	boolean isBurnGuide;
	/**
	 * Read from Settings in startGame; while true the countdown is frozen, the pause button does
	 * nothing and taps advance the tutorial.
	 */
	boolean isFirstLevel;
	/**
	 * Per-effect x,y offsets added to a pan position, one row per cook effect file.
	 */
	public final int[][] cookEffectPos=new int[][]{{54,74},{46,85},{12,18}};
	
	LevelData.Level levelData;
	
	//상점데이터들 
	int coke_price, coke_time;
	int beef_price, beef_time;
	int cheese_price;
	int tomato_price;
	int lettuce_price;
	int pie_price;
	int cake_price;
	int cream_price, cream_time;
	int juice_price, juice_time;
	int coffee_price, coffee_time;
	int chips_price;
	int fry_time;

	boolean lettuce_unlock;
	boolean cake_unlock;
	boolean cream_unlock;
	boolean cheese_unlock, tomato_unlock;
	boolean pie_unlock;
	boolean juice_unlock;
	boolean coffee_unlock;
	boolean chips_unlock;
	
	/**
	 * Number of cone slots; bounds getChipEmptyPlace and the cone machine images, which have
	 * positions for at most 3.
	 */
	int chips_num;
	int cokeNum;
	/**
	 * unlock_plate counts usable plate slots out of 4, the rest show a lock icon; unlock_pan
	 * counts ice cream machines.
	 */
	int unlock_plate, unlock_pan;
	public MaterialsActor chips[]=new MaterialsActor[3];
	/**
	 * Slot i holds the item on plate i; null marks a free plate for getBreadEmptyPlace.
	 */
	BurgerGroup[] burgerGroups = new BurgerGroup[4];
	/**
	 * Uncollected coin per customer slot; null once tapped or never paid. gameFinished treats any
	 * non-null entry as money still waiting.
	 */
	TImage[] rewardGold = new TImage[4];
	/**
	 * 0 means free, 1 occupied; the cone click handler sets 1.
	 */
	int[] chip_empty_place = { 0,0,0 };
	int[] beef_empty_place = { 0,0,0 };
	int[] npc_place = { 0,0,0,0 };
	/**
	 * Layers are added to the stage in the order desk, food, UI, particles, front, so each later
	 * one draws above the earlier ones.
	 */
	CanPauseGroup deskGroup = new CanPauseGroup(this);
	CanPauseGroup foodGroup = new CanPauseGroup(this);
	CanPauseGroup particleGroup = new CanPauseGroup(this);
	CanPauseGroup uIGroup = new CanPauseGroup(this);
	Group frontGroup = new Group();  //무조건 위에 있어야 하는 그룹
	public TrashCan trashCan;
	
	boolean isPause = false;

	
	CustomerManager customerManager;
	ScoreProgressBar scoreProgressBar;

	boolean isStart=false;
	boolean isFrying=false;
	
	/**
	 * expense and fee are what the gold label shows and grow only when a coin lands; realExpense
	 * and realFee grow as soon as a customer pays and decide the win. dumpGarbage lowers both
	 * pairs.
	 */
	int expense;   //수입

	int fee;   //팁
	int realExpense;  //진수입
	int realFee;//진팁

	/**
	 * Makes showFinishDialog run at most once and ends the countdown action.
	 */
	boolean isFinish=false;
	/**
	 * Set when the countdown reaches 0; from then on addRewardGold ends the level once all
	 * customers have left.
	 */
	boolean isTimeOut=false;
	/**
	 * Every drink-type MaterialsActor built in initWorktop; startGame calls charging() on each.
	 */
	ArrayList<MaterialsActor> drinkMachine = new ArrayList<MaterialsActor>();
	/**
	 * Added in pan order 0..unlock_pan-1, so index i is the machine on pan i, which the beef touch
	 * handler relies on.
	 */
	ArrayList<IceCreamMachine> iceCreamMachine = new ArrayList<IceCreamMachine>();
	
	ParticleActor particleActor;
	/**
	 * targetScore is the level target minus 20, and maxScore scales it by Settings.ScoreRate[2];
	 * for example a target of 100 gives a targetScore of 80. The progress bar fills against
	 * maxScore.
	 */
	public GameScreen(int level) {
		this.level = level;
		levelData = MyGame.levelData.levelList.get(level + 1);
		targetScore = levelData.target;
		targetScore -= 20;
		maxScore = targetScore * Settings.ScoreRate[2];
	}

	@Override
	public void show() {
		MyGame.mHandler.showAds();
		MyGame.inGame = true;
		MyUtils.playBgMusic(Assets.music_bgmain);
		stage = new MyStage(new PolygonSpriteBatch());

		// Must run before initWorktop and initTop, which read the unlock flags, counts and timers
		// it sets.
		initData();
		
		new TImage(PopWindows.getRegion("game_bg", 2)).add(stage).pos(0, 480, Align.topLeft);//배경
		// Customers are added between the two background images, so the second image draws over
		// them.
		customerManager = new CustomerManager(this);
		stage.addActor(customerManager);
		new TImage(PopWindows.getRegion("game_bg", -1)).add(stage);
		stage.addActor(deskGroup);
		// Invisible hit area over the bread tray; a tap places a new item on the first free plate
		// and does nothing when all plates are full.
		Actor bread_touch = new Actor();
		bread_touch.setBounds(454, 0, 91, 57);
		deskGroup.addActor(bread_touch);
		bread_touch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				int bread_place = getBreadEmptyPlace();
				if (bread_place != -1) {
					if(isFirstLevel){
						guide(2, 0);
					}
					MyUtils.playSound("pick_product");
					BurgerGroup e = new BurgerGroup(GameScreen.this, bread_place);
					burgerGroups[bread_place] = e;
					foodGroup.addActor(e);
					// A new actor sits on top of foodGroup; for plates 2 and 3 it is moved two
					// places down, or to the very back if it cannot go that far.
					if(bread_place>1){
						if(e.getZIndex()>2){
							e.setZIndex(e.getZIndex()-2);
						}
						else{
							e.toBack();
						}
					}
				}
			}
		});
		// Invisible hit area that starts the ice cream machine on the first free pan, if any.
		Actor beef_touch = new Actor();
		beef_touch.setBounds(562, 0, 96, 66);
		deskGroup.addActor(beef_touch);
		beef_touch.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				int beef_place = getBeefEmptyPlace();
				if (beef_place != -1) {
					if(isFirstLevel){
						guide(3, 0);
					}
					iceCreamMachine.get(beef_place).start();
				}
			}
		});
		trashCan = new TrashCan(this, new Rectangle(105, 0, 91, 79));
		trashCan.setPosition(105, 35);
		deskGroup.addActor(trashCan);
		
		stage.addActor(foodGroup);	
		// Single actor that draws every running MParticleEffect; startEffect and stopEffect add
		// and remove effects on it.
		particleActor = new ParticleActor();
		particleGroup.addActor(particleActor);
		
		stage.addActor(uIGroup);
		stage.addActor(particleGroup);
		stage.addActor(frontGroup);
		
		// Effects are created here but only run once startEffect is called.
		orangeEffect= new MParticleEffect("orange.p");
		orangeEffect.setPosition(179, 175);
		coffeeEffect= new MParticleEffect("coffee.p");
		coffeeEffect.setPosition(270, 154);
		iceEffect= new MParticleEffect("sundae.p");
		iceEffect.setPosition(42, 55);
		fryEffect= new MParticleEffect("fry.p");
		fryEffect.setPosition(252, 35);
		
		for(int i=0;i<3;i++){
			cokeEffect[i]=new MParticleEffect("coke.p");
			cokeEffect[i].setPosition(Position.CokeStartPosition[i][0]+16, Position.CokeStartPosition[i][1]+47);
		}
		for(int i=0;i<3;i++){
			coneEffect[i]=new MParticleEffect("cone.p");
			coneEffect[i].setPosition(Position.ChipsStartPosition[i][0]+17,Position.ChipsStartPosition[i][1]+57);
		}
		for(int i=0;i<3;i++){
			for(int j=0;j<3;j++){
				cookEffect[i][j]=new MParticleEffect("cook"+(j+1)+".p");
				cookEffect[i][j].setPosition(Position.BeefPanPosition[i][0]+cookEffectPos[j][0], Position.BeefPanPosition[i][1]+cookEffectPos[j][1]);
			}
		}
		for(int i=0;i<4;i++){
			goldEffect[i]=new MParticleEffect("gold.p");
		}
		// From here on the stage receives touches; initTop then opens the target window over the
		// finished layout.
		Gdx.input.setInputProcessor(stage);
		initWorktop();
		initTop();
		
		
	}
	
	/**
	 * Tutorial steps 1 to 8, each moving the guide person, hand, text and focus frame; this file
	 * advances to step 2 from the bread tap, 3 from the pan tap and 6 from collecting a coin. Step
	 * 5 aims at the coin of the given slot, step 7 hides the hand, and step 8 re-adds the guide,
	 * freezes the countdown through isBurnGuide and lets touches pass through. Needs guideGroup,
	 * which startGame creates.
	 */
	public void guide(int index,int slot){
		guide_step=index;
		switch(index){
		case 1:
			guideGroup.setFlip(true);
			guideGroup.personPos(74, 6).handPos(497,-23).text(MyGame.mHandler.isChinese()?"首先我来教你做一个冰淇淋,先把冰淇淋蛋托放到桌面上.":"Now I will teach you to make a icecream,put the egg tray on the plate at first.");
			guideGroup.guideActor.focusCenter(437, 27).focusSize(185, 95);
			break;
		case 2:
			guideGroup.personPos(195, 7).handPos(614,-28).text(MyGame.mHandler.isChinese()?"然后把奶酪放到冰淇淋机上":"then put the cream on the icecream machine");
			guideGroup.guideActor.focusCenter(587, 35).focusSize(185, 95);
			break;
		case 3:
			guideGroup.personPos(120, -23).handPos(804,33).text(MyGame.mHandler.isChinese()?"等待冰淇淋加工好了之后,将冰淇淋球放到蛋托上":"put the cream on the egg trays when the cream has done");
			guideGroup.guideActor.focusCenter(818,98).focusSize(107, 149);
			break;
		case 4:
			guideGroup.personPos(103, -15).handPos(491,62).text(MyGame.mHandler.isChinese()?"把冰淇淋递给顾客":"hand the icecream to the customer");
			guideGroup.guideActor.focusCenter(478,138).focusSize(95, 77);
			break;
		case 5:
			guideGroup.personPos(112, -56).handPos(Position.RewardGoldPosition[slot][0]+30,Position.RewardGoldPosition[slot][1]-35).text(MyGame.mHandler.isChinese()?"记得把钱收了":"take the money");
			guideGroup.guideActor.focusCenter(Position.RewardGoldPosition[slot][0]+24,Position.RewardGoldPosition[slot][1]+20).focusSize(77, 59);
			break;
		case 6:
			guideGroup.personPos(363, -8).handPos(63,90).text(MyGame.mHandler.isChinese()?"顾客想要草莓奶昔":"customer want milk shake");
			guideGroup.setFlip(false);
			guideGroup.guideActor.focusCenter(65,158).focusSize(65, 71);
			break;
		case 7:
			guideGroup.personPos(363, -8).handPos(63,90).text(MyGame.mHandler.isChinese()?"时间就是金钱,尽快完成顾客的需求可以获得更多小费哦":"time is money,complete customers' needs as soon as possible to get more tips");
			guideGroup.guideActor.focusCenter(429,459).focusSize(95, 56);
			guideGroup.hand.setVisible(false);
			guideGroup.setShowOnce(this);
			break;
		case 8:
			frontGroup.addActor(guideGroup);
			isBurnGuide=true;
			guideGroup.setFlip(true);
			guideGroup.guideActor.touchThrough=true;
			guideGroup.clearListeners();
			guideGroup.personPos(250, -23).handPos(804,33).text(MyGame.mHandler.isChinese()?"冰淇淋放久了会融化哦,把它扔到垃圾桶吧.扔掉食物将会损失金钱哦.":"the cream had melted,throw it to the trash.This will lost your coins.");
			guideGroup.guideActor.focusCenter(818,98).focusSize(107, 149);
			break;
		}
	}
	
	GuideGroup guideGroup;
	/**
	 * Keyed by the unlocked item's unlock_level; values without a case show no content but still
	 * reach setShowOnce.
	 */
	public void newItemGuide(int level){
		switch(level){
		case 3:
			guideGroup.setFlip(true);
			guideGroup.personPos(76, -7).handPos(665,160).text(MyGame.mHandler.isChinese()?"解锁了新物品:草莓":"Unlock new item:Strawberry").drag();
			guideGroup.guideActor.focusCenter(666,223).focusSize(89, 99).drag();
			break;
		case 8:
			guideGroup.setFlip(true);
			guideGroup.personPos(76, -7).handPos(703,89).text(MyGame.mHandler.isChinese()?"解锁了新物品:威化饼干":"Unlock new item:Wafer Biscuit").drag();
			guideGroup.guideActor.focusCenter(697,153).focusSize(89, 99).drag();
			break;
		case 13:
			guideGroup.setFlip(true);
			guideGroup.personPos(76, -7).handPos(744,21).text(MyGame.mHandler.isChinese()?"解锁了新物品:巧克力酱":"Unlock new item:Chocolate Cream").drag();
			guideGroup.guideActor.focusCenter(737,88).focusSize(89, 99).drag();
			break;
		case 20:
			guideGroup.personPos(540, -11).handPos(185,72).text(MyGame.mHandler.isChinese()?"解锁了新物品:香蕉船机":"Unlock new item:Banana Split Machine").drag();
			guideGroup.guideActor.focusCenter(192,171).focusSize(107, 216).drag();
			break;
		case 27:
			guideGroup.personPos(452, 38).handPos(276,-26).text(MyGame.mHandler.isChinese()?"解锁了新物品:甜筒机":"Unlock new item:Icecream Cones Machine").drag();
			guideGroup.guideActor.focusCenter(278,38).focusSize(161, 99).drag();
			break;
		case 36:
			guideGroup.setFlip(true);
			guideGroup.personPos(-30, -12).handPos(549,186).text(MyGame.mHandler.isChinese()?"解锁了新物品:蛋糕":"Unlock new item:Cake").drag();
			guideGroup.guideActor.focusCenter(557,252).focusSize(128, 93).drag();
			break;
		case 46:
			guideGroup.personPos(584, -12).handPos(276,90).text(MyGame.mHandler.isChinese()?"解锁了新物品:圣代机":"Unlock new item:Sundae Machine").drag();
			guideGroup.guideActor.focusCenter(275,169).focusSize(113, 183).drag();
			break;
		case 56:
			guideGroup.setFlip(true);
			guideGroup.personPos(18, 116).handPos(478,180).text(MyGame.mHandler.isChinese()?"解锁了新物品:冰棍":"Unlock new item:Ice Sucker").drag();
			guideGroup.guideActor.focusCenter(473,254).focusSize(110, 96).drag();
			break;
		case 66:
			guideGroup.personPos(354, -45).handPos(49,-13).text(MyGame.mHandler.isChinese()?"解锁了新物品:酸奶机":"Yoghurt Machine").drag();
			guideGroup.guideActor.focusCenter(50,64).focusSize(116, 162).drag();
			break;
		}
		guideGroup.setShowOnce(this);
	}

	/**
	 * Item ids differ by use: for example the shake count and time come from id 5 but its price
	 * from id 6, and the ice cream machine time from id 3 but its price from id 4.
	 */
	private void initData() {
		lettuce_unlock = MyGame.burgerData.isUnlock(7);
		tomato_unlock = MyGame.burgerData.isUnlock(8);
		cheese_unlock = MyGame.burgerData.isUnlock(9);
		pie_unlock = MyGame.burgerData.isUnlock(17);
		cake_unlock = MyGame.burgerData.isUnlock(14);
		cream_unlock=MyGame.burgerData.isUnlock(18);
		juice_unlock = MyGame.burgerData.isUnlock(10);
		coffee_unlock = MyGame.burgerData.isUnlock(15);
		chips_unlock = MyGame.burgerData.isUnlock(12);

		unlock_plate = MyGame.burgerData.getNum(1);
		unlock_pan = MyGame.burgerData.getNum(3);
		
		cokeNum = MyGame.burgerData.getNum(5);
		chips_num = MyGame.burgerData.getNum(13);

		coke_time = MyGame.burgerData.getTime(5);
		beef_time = MyGame.burgerData.getTime(3);
		juice_time = MyGame.burgerData.getTime(11);
		coffee_time = MyGame.burgerData.getTime(16);
		cream_time=MyGame.burgerData.getTime(19);
		fry_time = MyGame.burgerData.getTime(13);

		coke_price = MyGame.burgerData.getPrice(6);
		beef_price = MyGame.burgerData.getPrice(4);
		lettuce_price = MyGame.burgerData.getPrice(7);
		tomato_price = MyGame.burgerData.getPrice(8);
		cheese_price = MyGame.burgerData.getPrice(9);
		pie_price = MyGame.burgerData.getPrice(17);
		cake_price = MyGame.burgerData.getPrice(14);
		cream_price=MyGame.burgerData.getPrice(18);
		juice_price = MyGame.burgerData.getPrice(10);
		coffee_price = MyGame.burgerData.getPrice(15);
		chips_price = MyGame.burgerData.getPrice(12);
	}



	/**
	 * Every call counts toward totalServedCustomer; only a call with expense > 0 counts as a
	 * served customer, adds to the real totals at once and spawns a coin that credits the label
	 * when collected.
	 */
	public void addRewardGold(final int index, final int expense,
			final int fee) {
		customerManager.totalServedCustomer++;
		if(expense>0){
			MyUtils.playSound("client_pays");
			customerManager.servedCustomer++;
			final TImage reward;
			if(fee>0){
				reward=new TImage(PopWindows.getRegion("reward",0));
			}
			else{
				reward=new TImage(PopWindows.getRegion("reward",1));
			}
			realExpense+=expense;
			realFee+=fee;
			reward.pos(Position.RewardGoldPosition[index][0],Position.RewardGoldPosition[index][1]).add(uIGroup).listener(new ClickListener(){
				// Returning true claims the touch so touchUp is delivered to this listener.
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);
					return true;
				}
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					MyUtils.playSound("get_coins");
					if(isFirstLevel){
						guide(6, 0);
					}
					goldEffect[index].setFollowActor(event.getListenerActor());
					startEffect(goldEffect[index]);
					// Cleared before the flight, so gameFinished no longer sees this coin as
					// pending.
					rewardGold[index]=null;
					// The coin flies in 2 seconds along a curve from its spot through (x+100, 363)
					// to (25, 432) by the gold icon, hidden while goldEffect follows it; when the
					// flight ends it is removed and the label is credited.
					BezierMoveAction b=new BezierMoveAction();
					ArrayList<Vector2> points=new ArrayList<Vector2>();
					points.add(new Vector2(reward.getX(), reward.getY()));
					points.add(new Vector2(reward.getX()+100, 363));
					points.add(new Vector2(25, 432));
					b.setBezierPoints(points);
					b.setDuration(2);
					event.getListenerActor().setVisible(false);
					event.getListenerActor().addAction(Actions.sequence(b, new Action(){

						@Override
						public boolean act(float delta) {
							getActor().remove();
							stopEffect(goldEffect[index]);
							updateGoldLabel(expense, fee);
							return true;
						}
						
					}));
				}
				
			});
			rewardGold[index]=reward;
		}
		
		// Ends the level when every customer has been handled, or after time-out once no customer
		// is left.
		if(customerManager.totalServedCustomer >= customerManager.totalCustomer){
			gameFinished();
		}
		else if(isTimeOut){
			if(customerManager.isAllCustomerLeave()){
				gameFinished();
			}
		}
	}
	
	/**
	 * For each slot it schedules, at 2 + 0.1·i seconds, a synthetic touchUp on any coin still
	 * lying there, so leftover money is collected as if tapped. hasMoney stays true only when no
	 * coin is pending; the finish dialog then follows after 2 seconds, otherwise after 4.
	 */
	public void gameFinished(){
		boolean hasMoney=true;
		for(int i=0;i<rewardGold.length;i++){
			if(rewardGold[i]!=null){
				hasMoney=false;
			}
			final int custom_index=i;
			foodGroup.addAction(Actions.delay(2+i*0.1f, new Action(){

				@Override
				public boolean act(float delta) {
					if(rewardGold[custom_index]!=null){
						rewardGold[custom_index].fire(getInputEvent(rewardGold[custom_index]));
					}
					return true;
				}
				
			}));
		}
		foodGroup.addAction(Actions.delay(hasMoney?2:4, new Action(){

			@Override
			public boolean act(float delta) {
				showFinishDialog();
				return true;
			}
			
		}));
		
	}
	
	/**
	 * A win means realExpense + realFee reaches targetScore. Past level 3, a win with the comment
	 * key unset shows the comment window when left_count is 0 and resets it to 4; other such wins
	 * count it down. Tracing from 4, wins two to five bring it to 0 and the sixth shows the prompt
	 * again. hasWin ends true only when the comment window was shown, which replaces the finish
	 * window.
	 */
	public void showFinishDialog(){
		if(isFinish){
			return;
		}
		if(guideGroup.getParent()!=null){
			guideGroup.remove();
		}
		isFinish=true;
		boolean hasWin=false;
		if((realExpense+realFee)>=targetScore){
			hasWin=true;
		}
		
		if(hasWin&&level>3){
			if(!Settings.prefs.getBoolean(MyGame.mHandler.getCommentKey(),false)){
				if(Settings.prefs.getInteger("left_count",0)==0){
					PopWindows.showCommentWindow(frontGroup,this);
					Settings.prefs.putInteger("left_count",4).flush();
				}
				else{
					int left_count=Settings.prefs.getInteger("left_count",4);
					left_count=left_count>0?left_count-1:0;
					Settings.prefs.putInteger("left_count",left_count).flush();
					hasWin=false;
				}
			}
			else{
				hasWin=false;
			}
		}
		else{
			hasWin=false;
		}
		if(!hasWin){
			PopWindows.showFinishWindow(frontGroup,this);
		}
	}
	
	/**
	 * A touchUp event with no position, used by gameFinished to fire a coin's release handler.
	 */
	public InputEvent getInputEvent(Actor a) {
		InputEvent e=new InputEvent();
		e.setType(InputEvent.Type.touchUp);		
		return e;
	}
	
	/**
	 * Penalty by garbage size: under 4 costs 1, 4 to 7 costs 3, 8 or more costs size/2 (10 costs
	 * 5). It is taken from expense first and then fee, and neither goes below 0. For example
	 * expense 2, fee 5 and count 3 leave expense 0 and fee 4, with realExpense down 2 and realFee
	 * down 1.
	 */
	public void dumpGarbage(int garbage_size){
		int count=0;
		if(garbage_size<4){
			count=1;
		}
		else if(garbage_size<8){
			count=3;
		}
		else{
			count=garbage_size/2;
		}
		if(expense>=count){
			expense-=count;
			realExpense-=count;
		}
		else if(expense+fee>=count){
			realExpense-=expense;
			realFee-=count-expense;
			fee=fee-(count-expense);
			expense=0;
		}
		else{
			realExpense-=expense;
			realFee-=fee;
			expense=0;
			fee=0;
		}
		// Zero deltas just refresh the label and progress bar with the reduced totals.
		updateGoldLabel(0, 0);
		Label t=new Label("-"+count,Assets.fz24Style);
		t.setPosition(trashCan.getX()-t.getPrefWidth()-5, trashCan.getY()+10);
		uIGroup.addActor(t);
		// Floating "-count" text left of the trash can rises 30 px in 0.3 s and is then removed.
		t.addAction(Actions.sequence(Actions.moveBy(0, 30, 0.3f),Actions.removeActor()));
	}
	
	/**
	 * Adds the deltas to the displayed totals; progress is total/maxScore, which ScoreProgressBar
	 * clamps at 1.
	 */
	public void updateGoldLabel(int expense,int fee){
		this.expense+=expense;
		this.fee+=fee;
		goldLabel.setText(""+(this.expense+this.fee));
		scoreProgressBar.setProgress((this.expense+this.fee)/maxScore);
	}
	
	/**
	 * Both are set in the constructor.
	 */
	int targetScore;
	float maxScore;
	private void initTop(){
		new TImage(PopWindows.getRegion("money_bar")).pos(39,434).add(uIGroup);
		scoreProgressBar=new ScoreProgressBar(PopWindows.getRegion("gold_progress"));
		scoreProgressBar.setPosition(59, 441);
		uIGroup.addActor(scoreProgressBar);
		new TImage(PopWindows.getRegion("gold_icon")).pos(28, 434).add(uIGroup);
		new TImage(PopWindows.getRegion("custom_bar")).pos(548,434).add(uIGroup);
		new TImage(PopWindows.getRegion("time_bar")).pos(349,429).add(uIGroup);
		
		new TImage(PopWindows.getRegion("btn_pause")).pos(792,428).add(uIGroup).isButton(new TImage.TClickListener(){

			@Override
			public void onClicked(TImage self) {
				// The pause window is blocked during the first-level tutorial.
				if(!isFirstLevel){
					PopWindows.showPauseWindow(frontGroup, GameScreen.this);
				}
			}}, 1);
		
		final Label leftTime=new Label(levelData.time+"",Assets.fz24Style);
		leftTime.setAlignment(Align.center);
		leftTime.setPosition(415, 443);
		// Countdown owning its own seconds counter, shown truncated to whole seconds and turned
		// red once at 10 or below. It stops at 0, sets isTimeOut and sends all customers out;
		// returning true also ends it as soon as isFinish is set.
		leftTime.addAction(new Action(){
			float start_time=levelData.time;
			boolean isRed=false;
			@Override
			public boolean act(float delta) {
				if(!isFirstLevel){
					if(!isBurnGuide){
						start_time-=delta;
					}
				}
				if(start_time<0){
					start_time=0;
				}
				leftTime.setText(""+(int)start_time);
				if(!isRed){
					if(start_time<=10){
						isRed=true;
						leftTime.setColor(Color.RED);
					}
				}
				if(start_time<=0){
					isTimeOut=true;
					customerManager.allOut();
					return true;
				}
				else{
					if(isFinish){
						return true;
					}
				}
				return false;
			}});
		
		goldLabel=new Label("0",Assets.fz24Style);
		goldLabel.setPosition(70, 443);
		// Shows served/total as counted when the label is built.
		leftCustomer=new Label(customerManager.servedCustomer+"/"+customerManager.totalCustomer,Assets.fz24Style);
		leftCustomer.setAlignment(Align.center);
		leftCustomer.setPosition(606, 441);
		uIGroup.addActor(leftTime);
		uIGroup.addActor(goldLabel);
		uIGroup.addActor(leftCustomer);
		PopWindows.showTargetWindow(frontGroup, this);
	}
	/**
	 * Builds the worktop from initData's values; machines and their frames are sent to the back of
	 * foodGroup so held food draws above them.
	 */
	private void initWorktop(){
		for (int i = 0; i < 4; i++) {
			// For example unlock_plate 2 puts lock icons on plates 2 and 3.
			if (i >= unlock_plate) {
				new TImage(PopWindows.getRegion("lock"))
						.origonCenter()
						.scale(Position.BurgerScale[i])
						.pos(Position.DiscEndPositionCenter[i][0] - 25,
								Position.DiscEndPositionCenter[i][1] - 22).add(foodGroup);
			}
		}

		for (int i = 0; i < unlock_pan; i++) {
			IceCreamMachine a = new IceCreamMachine(i,
					PopWindows.getRegion("ice_machine_empty"), GameScreen.this).setTime(beef_time)
					.setPrice(beef_price);
			a.origonCenter().scale(Position.BeefScale[i]).pos(
					Position.BeefPanPosition[i][0],
					Position.BeefPanPosition[i][1]).add(foodGroup).toBack();
			iceCreamMachine.add(a);
		}

		if (cheese_unlock) {
			T.at(
					new Dish(PopWindows.getRegion("chocolate_dish"),
							new MaterialsActor(structure[7], PopWindows
									.getRegion("chocolate_pick"), GameScreen.this)
									.setPrice(cheese_price))).pos(695,
					47).addTo(foodGroup);
		}

		if (tomato_unlock) {
			T.at(
					new Dish(PopWindows.getRegion("wafer_dish"),
							new MaterialsActor(structure[1], PopWindows
									.getRegion("wafer_pick"), GameScreen.this)
									.setPrice(tomato_price))).pos(659,
					117).addTo(foodGroup);
		}

		if (lettuce_unlock) {
			T.at(
					new Dish(PopWindows.getRegion("strawberry_dish"),
							new MaterialsActor(structure[6], PopWindows
									.getRegion("strawberry_pick"), GameScreen.this)
									.setPrice(lettuce_price)))
					.pos(625, 189).addTo(foodGroup);
		}

		if (pie_unlock) {
			T.at(
					new Dish(PopWindows.getRegion("sucker_tray"),
							new MaterialsActor(dessert[1], PopWindows
									.getRegion("sucker"), GameScreen.this)
									.setPrice(pie_price))).pos(438,
					212).addTo(foodGroup);
		}
		if(cake_unlock){
			T.at(
					new Dish(PopWindows.getRegion("cake_tray"),
							new MaterialsActor(dessert[2], PopWindows
									.getRegion("cake"), GameScreen.this)
									.setPrice(cake_price))).pos(519,
					215).addTo(foodGroup);
		}
		//奶昔机
		for (int i = 0; i < cokeNum; i++) {
			new TImage(PopWindows.getRegion("shake_machine")).add(foodGroup)
					.pos(Position.CokeStartPosition[i][0] - 53,
							Position.CokeStartPosition[i][1] - 22)
					.disableTouch().toBack();
			// Each shake machine gets its slot index i, matching its coke effect and position.
			MaterialsActor a = new MaterialsActor(drinks[0], i,
					PopWindows.getRegion("milk_shake_empty"), GameScreen.this)
					.setTime(coke_time).setPrice(coke_price);
			a.setPosition(Position.CokeStartPosition[i][0],
					Position.CokeStartPosition[i][1]);
			foodGroup.addActor(a);
			drinkMachine.add(a);
		}
		//香蕉船机
		if (juice_unlock) {
			new TImage(PopWindows.getRegion("banana_machine")).add(foodGroup)
					.pos(144, 95).disableTouch().enableTouch().drag();
			MaterialsActor a = new MaterialsActor(drinks[1],
					PopWindows.getRegion("banana_empty"), GameScreen.this)
					.setTime(juice_time).setPrice(juice_price);
			a.setPosition(Position.JuiceStartPosition[0],
					Position.JuiceStartPosition[1]);
			foodGroup.addActor(a);
			drinkMachine.add(a);
		}
		//圣代机
		if (coffee_unlock) {
			new TImage(PopWindows.getRegion("sundae_machine")).add(foodGroup)
					.pos(231, 94).disableTouch().enableTouch().drag();
			MaterialsActor a = new MaterialsActor(drinks[2],
					PopWindows.getRegion("sundae_empty"), GameScreen.this)
					.setTime(coffee_time).setPrice(coffee_price);
			a.setPosition(Position.CoffeeStartPosition[0],
					Position.CoffeeStartPosition[1]);
			foodGroup.addActor(a);
			drinkMachine.add(a);
		}
		//酸奶机
		if (cream_unlock) {
			new TImage(PopWindows.getRegion("ice_machine")).add(foodGroup)
					.pos(-5,-1);
			MaterialsActor a = new MaterialsActor(drinks[3],
					PopWindows.getRegion("yogurt_empty"), GameScreen.this)
					.setTime(cream_time).setPrice(cream_price);
			a.setPosition(Position.IceStartPosition[0],
					Position.IceStartPosition[1]);
			foodGroup.addActor(a);
			drinkMachine.add(a);
		}
		//甜筒机
		if (chips_unlock) {
			// Tapping the cone base fills the first free cone slot, marks it taken and starts
			// charging; the sound plays even when every slot is full.
			new TImage(PopWindows.getRegion("cone_bottom")).pos(228,3).add(
					foodGroup).addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							MyUtils.playSound("pick_product");
							int empty=getChipEmptyPlace();
							if(empty!=-1){
								chip_empty_place[empty]=1;
								MaterialsActor a = new MaterialsActor(dessert[0],empty,
										PopWindows.getRegion("cone_empty"), GameScreen.this).setPrice(chips_price).setTime(fry_time);
								T.at(a).pos(Position.ChipsStartPosition[empty][0], Position.ChipsStartPosition[empty][1]).addTo(foodGroup);
								a.charging();
							}
						}
			});
			// Machine image positions for up to three cone slots, one per chips_num.
			int[][] pos=new int[][]{{295,83},{315,117},{332,155}};
			for(int i=0;i<chips_num;i++){
				new TImage(PopWindows.getRegion("cone_machine")).add(
						foodGroup).pos(pos[i][0], pos[i][1]).disableTouch().toBack();
			}
			
		}
	}

	/**
	 * First plate among the unlocked ones with no item, or -1 when all are used or none is
	 * unlocked.
	 */
	public int getBreadEmptyPlace() {
		for (int i = 0; i < unlock_plate; i++) {
			if (burgerGroups[i] == null) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * First pan marked 0 in beef_empty_place, or -1.
	 */
	public int getBeefEmptyPlace() {
		for (int i = 0; i < unlock_pan; i++) {
			if (beef_empty_place[i] == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * First cone slot marked 0, or -1.
	 */
	public int getChipEmptyPlace() {
		for (int i = 0; i < chips_num; i++) {
			if (chip_empty_place[i] == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * guideGroup is created here, so guide, newItemGuide and showFinishDialog depend on startGame
	 * having run. The new-item guide is shown only when the first item flagged as first-unlocked
	 * has an unlock_level of level + 1, and that item is then marked unlocked.
	 */
	public void startGame() {
		isStart=true;
		customerManager.start();
		for(int i=0;i<drinkMachine.size();i++){
			drinkMachine.get(i).charging();
		}
		guideGroup=new GuideGroup();
		isFirstLevel=Settings.isFirstLevel();
		if(isFirstLevel){
			
			guide(1, 0);
			frontGroup.addActor(guideGroup);
		}
		int guideLevel = isGuideLevel();
		if (guideLevel != -1&&MyGame.burgerData.itemsList.get(guideLevel).unlock_level == level + 1) {
			frontGroup.addActor(guideGroup);
			newItemGuide(MyGame.burgerData.itemsList.get(guideLevel).unlock_level);
			MyGame.burgerData.itemsList.get(guideLevel).unLock();
		}
	}

	/**
	 * Index of the first item whose isFirstUnlock() is true, or -1.
	 */
	private int isGuideLevel(){
		for (int i = 0; i < MyGame.burgerData.itemsList.size(); i++) {
			if (MyGame.burgerData.itemsList.get(i).isFirstUnlock()) {
				return i;
			}
		}
		return -1;
	}

	
	@Override
	public void render(float delta) {
		// Capping the step at 1/30 s means a long frame slows the game clock, countdown included,
		// instead of skipping ahead.
		stage.act(Math.min(delta, 1f / 30f));
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}
	
	/**
	 * A duration of 100000 ms keeps the emitters going until stopEffect removes the effect.
	 */
	public void startEffect(MParticleEffect effect){
		particleActor.addParticle(effect);
		effect.setDuration(100000);
	}
	
	public void stopEffect(ParticleEffect effect){
		particleActor.removeEffect(effect);
	}

	@Override
	public void resume() {

	}

	/**
	 * Disposes on hide, so this screen cannot be shown again afterwards.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void dispose() {
		MyGame.inGame = false;
		MyUtils.stopMusic(Assets.music_bgmain);
		stage.dispose();
		// The PolygonSpriteBatch created in show() is disposed here as well.
		stage.getBatch().dispose();
	}
	
	/**
	 * Gold bar drawn as its region cropped to the progress fraction, with three stars at fixed x
	 * offsets lit as progress passes 2/3, 0.8 and 1.
	 */
	public class ScoreProgressBar extends Actor {
		float progress;
		TextureRegion textureRegion;
		
		TextureRegion[] star=new TextureRegion[2];
		int starNum=0;
		final int[] starOffset=new int[]{101,124,158};
		final float[] progressRate=new float[]{2/3f, 0.8f, 1};
		public ScoreProgressBar(TextureRegion textureRegion) {
			// A copy, so cropping its width leaves the shared atlas region unchanged.
			this.textureRegion = new TextureRegion(textureRegion);
			setSize(this.textureRegion.getRegionWidth(), this.textureRegion.getRegionHeight());
			setProgress(0);
			star[0]=PopWindows.getRegion("gold_star", 0);
			star[1]=PopWindows.getRegion("gold_star", 1);
		}

		public void setProgress(float progress) {
			this.progress = progress;
			// starNum becomes the index of the first threshold not yet reached, or 3 if all are.
			// For example 0.75 is not below 2/3 but is below 0.8, giving 1 lit star.
			int num=-1;
			for(int i=0;i<progressRate.length;i++){
				if(this.progress<progressRate[i]){
					num=i;
					break;
				}
			}
			if(num==-1){
				num=3;
			}
			if(starNum!=num){
				starNum=num;
			}
			// Clamped only after the star count, so the fill never exceeds full width; a 200 px
			// bar at 0.5 shows 100 px.
			if(this.progress>1){
				this.progress=1;
			}
			this.textureRegion.setRegionWidth((int) (getWidth() * this.progress));
		}

		@Override
		public void draw(Batch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
			batch.draw(textureRegion, getX(), getY());
			for(int i=0;i<3;i++){
				// star[0] is drawn for lit stars (index below starNum), star[1] for the others.
				batch.draw(star[starNum>i?0:1],getX()+starOffset[i], getY());
			}
		}

	}

}
