/*
 * Builds the level-select menu each time it is shown: a background, a top bar of shop counters,
 * settings and gold and diamond counts, and a scrollable grid of 80 level buttons. After building,
 * show() uses the "guide_first_in" and "guide_second_in" prefs to decide whether to open the
 * upgrade window, the daily reward or a guide overlay. Clicking an unlocked level ends the first
 * guide and switches to a GameScreen for that level. updateLabel refreshes the currency counters,
 * and hide() disposes the stage, background and music.
 */
package com.brinetor.burger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.ButtonGroup;
import com.game.theflash.ImageFont;
import com.game.theflash.MyScrollPane;
import com.game.theflash.MyStage;
import com.game.theflash.MyUtils;
import com.game.theflash.NumberLabel;
import com.game.theflash.TImage;

public class LevelScreen implements Screen {
	MyStage stage;
	Group upGroup,downGroup;
	Group kitchenGroup,levelGroup;
	Texture bgTexture;
	NumberLabel goldLabel,diamondLabel;
	/**
	 * firstInGuide comes from "guide_first_in" (default true) and stays set until a level is
	 * clicked; secondInGuide is read only when the upgrade window is requested after the first
	 * guide is done.
	 */
	boolean firstInGuide = false,secondInGuide = false;
	boolean showUpgrade = false;
	
	
	
	public LevelScreen(boolean showUpgrade) {
		this.showUpgrade = showUpgrade;
	}
	public LevelScreen(){
		this(false);
	}
	
	@Override
	public void show() {
		
		
		MyUtils.playBgMusic(Assets.music_menu);
		
		
		
		firstInGuide = Settings.prefs.getBoolean("guide_first_in",true);
		

		
		// Registers this screen with the handler so code outside the stage can reach it, e.g. for
		// updateLabel.
		MyGame.mHandler.setLevelScreen(this);
		
		stage = new MyStage();
		Gdx.input.setInputProcessor(stage);

		bgTexture = TImage.getTexture("menu_bg.png");
		stage.addActor(new TImage(bgTexture));
		
		
		upGroup = new Group();
		stage.addActor(upGroup);
		
		// Added after upGroup, so windows placed in downGroup draw over the top bar.
		downGroup = new Group();
		stage.addActor(downGroup);
		
		initUp();
		initDown();
		
		MyGame.mHandler.initAd();
		MyGame.mHandler.hideAds();
		
		if(showUpgrade){
			if(!firstInGuide){
				secondInGuide = Settings.prefs.getBoolean("guide_second_in", true);
			}
			PopWindows.showUpgradeWindow(downGroup,this);
		}
		
		
			
			
			
			// The daily reward is skipped while either guide is pending, so the two never overlap.
			if(!firstInGuide && !secondInGuide && MyUtils.shouldUpdateLoginDays()){				
				PopWindows.showDailyReward(downGroup, this);
			}
			
			GuideGroup guideGroup = new GuideGroup();
			if(firstInGuide){
				guideGroup.personPos(472, 68).handPos(154, 236).text(MyGame.mHandler.isChinese()?"欢迎来到冰淇淋世界,点击进入关卡":"Welcome to IceCream World!");
				guideGroup.guideActor.focusCenter(181, 315).focusSize(100, 100);
				stage.addActor(guideGroup);
			}else if(secondInGuide){
				guideGroup.setFlip(true);
				guideGroup.personPos(-61, -65).handPos(547, 85).text(MyGame.mHandler.isChinese()?"在这里可以升级您的设备和食物,从而提高收入":"You can upgrade your food and device here to improve your profit").drag();
				guideGroup.guideActor.focusCenter(523, 145).focusSize(175, 73).drag();
				stage.addActor(guideGroup);
				// The pref is cleared right away, so the second guide appears at most once even if
				// the screen is left early.
				guideGroup.setShowOnce();
				
				Settings.prefs.putBoolean("guide_second_in",false).flush();
			}
		
			// The key listener exits the application without checking the key code.
			stage.setMyKeyAction(new MyStage.MyKeyAction() {
				
				@Override
				public void keyDownAction(int code) {
					MyGame.mHandler.exit();
				}
			});
		
			// Availability is checked once at show time; the button is not added later.
			if(MyGame.mHandler.isVideoAvaiable()){
				
				new TImage(getRegion("video")).pos(742, 230).add(stage).isButton(new TImage.TClickListener() {
					@Override
					public void onClicked(TImage image) {
						MyGame.mHandler.playVideoAd(1);
					}
				}, 1);
			}

		
	}
	
	private void initDown(){
		levelGroup = new Group();
		TImage shop_bg = new TImage(getRegion("shop_bg")).add(levelGroup);
		levelGroup.setSize(shop_bg.getWidth(), shop_bg.getHeight());
		
		// Centres the panel horizontally on x=427.
		levelGroup.setPosition(427-levelGroup.getWidth()/2, 62);
		downGroup.addActor(levelGroup);
		
		
		Label levelSelect = new Label("请选择一个关卡", Assets.titleLabelStyle);
		if(!MyGame.mHandler.isChinese())
			levelSelect.setText("Select A Level");
		levelSelect.setPosition(levelGroup.getWidth()/2-levelSelect.getPrefWidth()/2, 500-187);
		levelGroup.addActor(levelSelect);
		
		
		Group levelTableGroup = new Group();
		float width  = 582;
		// 80 levels in rows of 6 need ceil(80/6)=14 rows of 94 px, i.e. 1316 px of content.
		float height = MathUtils.ceil(80/6f)*94;
		levelTableGroup.setSize(width, height);
		
		float[] starScale = {0.8f,1,0.8f};
		int[][] starPos = {{11,53},{33,56},{58,53}};
		
		
		for(int i=0;i<80;i++){
			ButtonGroup btn_level;
			
			// levels beyond the current one are locked
			if(i>Settings.getCurrentLevel()){
				btn_level = new ButtonGroup(new TImage(Assets.btn_level[1]), null);
			}else{
				final int temp_i = i;
				btn_level = new ButtonGroup(new TImage(Assets.btn_level[0]), new ButtonGroup.BClickListener() {
					@Override
					public void onClicked(ButtonGroup image) {
						Settings.prefs.putBoolean("guide_first_in", false).flush();
						MyGame.mGame.setScreen(new GameScreen(temp_i));
					}
				});
				// One star per earned star, using at most the three scale and position entries
				// above.
				for(int j=0;j<Settings.getLevelStar(i);j++){
					new TImage(getRegion("level_star")).scale(starScale[j]).pos(starPos[j][0], starPos[j][1]).add(btn_level);
				}
			}			
			// Column i%6 uses a 97 px step and row i/6 a 94 px step, counted down from the top
			// since y grows upward; e.g. i=7 gives x=97, y=1316-188=1128.
			btn_level.setPosition(i%6*(99-2),height-(i/6+1)*(99-5));
			ImageFont imageFont = new ImageFont(getRegion("num_level"), 0.8f);
			imageFont.setText((1+i)+"");
			imageFont.setPosition(btn_level.getWidth()/2-imageFont.getWidth()/2-3, 6);
			btn_level.addActor(imageFont);
			levelTableGroup.addActor(btn_level);
		}
		
		MyScrollPane scrollPane = new MyScrollPane(levelTableGroup);
		scrollPane.setSize(levelTableGroup.getWidth(), 282);
		scrollPane.setPosition(20, 21);
		
		// Validating first lets the pane know the content height before setScrollY is applied.
		scrollPane.validate();
		if(firstInGuide){
			scrollPane.setDisableScroll(true);
			scrollPane.setScrollY(0);
		}else{
			// Scrolls to the current level's row; e.g. level 13 gives row 2, scrollY 190. During
			// the first guide, scrolling is locked at the top instead.
			scrollPane.setScrollY(Settings.getCurrentLevel()/6*(97-2));
		}
		// Applies the scroll immediately, without the pane's animated catch-up.
		scrollPane.updateVisualScroll();
		new TImage(getRegion("btn_kitchen")).add(levelGroup).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				PopWindows.showUpgradeWindow(downGroup,LevelScreen.this);
			}
		},1).pos(8, 300);
		
		// Added last, so the grid draws above the background and the kitchen button.
		levelGroup.addActor(scrollPane);
	}
	
	private void initUp(){
		TImage equipment = new TImage(getRegion("counter")).add(upGroup);
		equipment.pos(196, 420).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				// A shop opens only if neither named shop window is already in downGroup,
				// preventing stacked windows.
				if(downGroup.findActor("Gold_Shop")==null && downGroup.findActor("Diamond_Shop")==null){
					PopWindows.showShopWindow(downGroup,0);
				}
			}
		},1).disableTouch();
		
		TImage ingradients = new TImage(getRegion("counter")).add(upGroup);
		ingradients.pos(495, 420).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				if(downGroup.findActor("Gold_Shop")==null && downGroup.findActor("Diamond_Shop")==null){
					PopWindows.showShopWindow(downGroup,1);
				}
			}
		},1).disableTouch();
		
		TImage setting = new TImage(getRegion("btn_setting")).add(upGroup);
		setting.pos(696, 420).isButton(new TImage.TClickListener() {
			@Override
			public void onClicked(TImage image) {
				PopWindows.showSettingWindow(downGroup);
			}
		},1);
		
		
		new TImage(getRegion("gold_icon")).add(upGroup).pos(180, 420);
		new TImage(getRegion("diamond_icon")).add(upGroup).pos(479, 419);
		
		

		goldLabel = new NumberLabel("" + Settings.getGold(), Assets.fz20Style);
		goldLabel.setAlignment(Align.center);
		// Centres the number on x=280 using its preferred width.
		goldLabel.setPosition(280 - goldLabel.getPrefWidth()/2, 443-12);
		upGroup.addActor(goldLabel);

		diamondLabel = new NumberLabel("" + Settings.getDiamond(), Assets.fz20Style);
		diamondLabel.setAlignment(Align.center);
		diamondLabel.setPosition(575 - diamondLabel.getPrefWidth()/2, 443-12);
		upGroup.addActor(diamondLabel);
	}
	
	public void updateLabel(){
		goldLabel.setTarget(Settings.getGold());
		diamondLabel.setTarget(Settings.getDiamond());
	}
	private TextureAtlas.AtlasRegion getRegion(String name){
		return Assets.mainAtlas.findRegion(name);
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void hide() {
		// show() rebuilds the stage and reloads the texture, so disposing on every hide is what
		// releases them between visits.
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
		bgTexture.dispose();
		MyUtils.stopMusic(Assets.music_menu);
	}

}
