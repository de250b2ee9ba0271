/*
 * Runs one ice-cream station on the counter, from cooking through serving or discarding. start()
 * marks the slot busy and shows the working image, then act() counts seconds while inPan is true:
 * after time seconds the product is cooked, and after burn_time more seconds it turns bad (never
 * on the first level). The touch listener lifts the cooked product as cream_ball or cream_melt and
 * moves it while dragging, highlighting a burger or the trash can. On release it serves the
 * burger, discards it, or animates it back. All of this shares gameScreen's per-slot arrays,
 * indexed by index.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

public class IceCreamMachine extends TImage{
	/**
	 * index selects this station's entry in beef_empty_place, cookEffect and BeefPanPosition; time
	 * is the cooking duration in seconds; price is charged through dumpGarbage when the product is
	 * thrown away.
	 */
	int index,time,price;
	final String MatName = "beef";
	int burn_time = 7;
	public boolean isCooked = false,isBurn = false;
	/**
	 * Reused timer: it counts cooking seconds, is set back to 0 once cooked, then counts seconds
	 * toward burn_time.
	 */
	float deltaTime = 0;
	/**
	 * act() advances timers only while this is true; touchDown clears it, so a product being
	 * dragged cannot go bad until it is returned.
	 */
	boolean inPan = false;
	GameScreen gameScreen;
	TImage cream_ball,cream_melt;
	public IceCreamMachine(int index, TextureRegion region,final GameScreen gameScreen) {
		super(region);
		this.gameScreen = gameScreen;
		cream_ball = new TImage(PopWindows.getRegion("cream_ball"));
		cream_melt = new TImage(PopWindows.getRegion("cream_melt"));
		setIndex(index);
		
		addListener(new InputListener(){
			
			// Last touch point in this actor's local coordinates, so each drag moves the product
			// only by the change since the previous event.
			float startX,startY;
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isCooked){
					MyUtils.playSound("pick_product");
					inPan = false;
					setDrawable(new TextureRegionDrawable(PopWindows.getRegion("ice_machine_empty")));	
					if(isBurn){
						// Centres the product horizontally on the touch point in parent
						// coordinates, e.g. machine x=100, touch x=30, width 40 gives 110.
						cream_melt.setPosition(getX()+x-cream_melt.getWidth()/2, getY()+y);
						getParent().addActor(cream_melt);
						gameScreen.stopEffect(gameScreen.cookEffect[index][2]);
					}else{
						cream_ball.setPosition(getX()+x-cream_ball.getWidth()/2, getY()+y);
						getParent().addActor(cream_ball);
						gameScreen.stopEffect(gameScreen.cookEffect[index][1]);
					}
					startX = x;
					startY = y;
				}
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if(isCooked){
					// only a good ice cream ball can be put onto a burger
					if(!isBurn){
						for(int i=0;i<gameScreen.burgerGroups.length;i++){
							BurgerGroup burgerGroup = gameScreen.burgerGroups[i];
							// The first burger, in array order, that overlaps the ball and lacks
							// this part gets it; the return below ensures only one burger is
							// served.
							if(burgerGroup != null && burgerGroup.isInBurger(cream_ball) && !burgerGroup.isHaveThePart(MatName)){
								burgerGroup.addMat(new MaterialsActor(MatName, PopWindows.getRegion("cream")));						
								// Frees the slot; reset() itself does not touch beef_empty_place.
								gameScreen.beef_empty_place[index] = 0;
								if(gameScreen.isFirstLevel){
									gameScreen.guide(4,0);
								}
								cream_ball.remove();
								reset();
								return;
							}
						}
					}
					// isOpen was set by touchDragged when the product was last over the can, so
					// releasing there discards it.
					if(gameScreen.trashCan.isOpen){
						MyUtils.playSound("rubbish");
						getCurrentTarget().remove();
						gameScreen.beef_empty_place[index] = 0;
						gameScreen.trashCan.closeTrashcan();
						gameScreen.dumpGarbage(price);
						reset();
						if(gameScreen.isBurnGuide){
							gameScreen.guideGroup.remove();
							gameScreen.isBurnGuide = false;
							// Clearing the pref stops act() from showing the burn guide again.
							Settings.prefs.putBoolean("guide_first_burn", false).flush();
						}
						return ;
					}
					// dropped elsewhere: move back to the machine
					getCurrentTarget().addAction(Actions.sequence(Actions.moveBy(Constant.Position.BeefPanPosition[index][0]-getCurrentTarget().getX(), Constant.Position.BeefPanPosition[index][1]-getCurrentTarget().getY(), MyUtils.getDistance(Constant.Position.BeefPanPosition[index][0], Constant.Position.BeefPanPosition[index][1], getCurrentTarget().getX(), getCurrentTarget().getY())/Constant.Position.MoveSpeed), new Action(){
						@Override
						public boolean act(float delta) {
							// Runs once at the end of the move and returns true to finish; only a
							// good ball gets its effect back, and inPan resumes the burn timer.
							if(!isBurn){
								gameScreen.startEffect(gameScreen.cookEffect[index][1]);
							}
							inPan = true;
							getCurrentTarget().remove();
							setDrawable(new TextureRegionDrawable(PopWindows.getRegion(isBurn?"ice_machine_over":"ice_machine_done")));
							
							return true;
						}
						
					}));
				}
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer) {
				if(!isCooked) return;
				if(isBurn){
					cream_melt.moveBy(x-startX, y-startY);
				}else{
					cream_ball.moveBy(x-startX, y-startY);
				}
				
				
				if(!isBurn){
					// At most one burger is activated per event, the first match; every other
					// burger is deactivated, so the highlight follows the ball.
					boolean isInBurger = false;
					for(int i=0;i<gameScreen.burgerGroups.length;i++){
						BurgerGroup burgerGroup = gameScreen.burgerGroups[i];
						if(burgerGroup != null){
							if(!isInBurger && burgerGroup.isInBurger(cream_ball) && !burgerGroup.isHaveThePart(MatName)){
								isInBurger = true;
								if(!burgerGroup.isActive)
									burgerGroup.active();
							}else{
								if(burgerGroup.isActive)
									burgerGroup.inActive();
							}
						}
					}
				}
				
				// The can's open state is refreshed on every drag event and read later by touchUp.
				if(gameScreen.trashCan.isInTrashcan(getCurrentTarget())){
					gameScreen.trashCan.openTrashcan();
				}else{
					gameScreen.trashCan.closeTrashcan();
				}
				startX = x;
				startY = y;
			}
		});
	}
	public IceCreamMachine setPrice(int price) {
		this.price = price;
		return this;
	}
	
	private TImage getCurrentTarget(){
		return isBurn?cream_melt:cream_ball;
	}
	
	public void start(){
		// 1 marks the slot busy; it goes back to 0 only when the product is served or trashed.
		gameScreen.beef_empty_place[index] = 1;
		inPan = true;
		gameScreen.startEffect(gameScreen.cookEffect[index][0]);
		MyUtils.playSound("icecream_cook");
		setDrawable(new TextureRegionDrawable(PopWindows.getRegion("ice_machine_working")));
	}
	
	/**
	 * Returns to idle with both flags cleared; callers must clear beef_empty_place themselves.
	 */
	public void reset(){
		inPan = false;
		deltaTime = 0;
		isCooked = false;
		isBurn = false;
		setDrawable(new TextureRegionDrawable(PopWindows.getRegion("ice_machine_empty")));
	}

	public void setIndex(int index) {
		this.index = index;
	}
	public IceCreamMachine setTime(int time) {
		this.time = time;
		return this;
	}
	
	/**
	 * Enables the timers without the effect, sound or slot marking that start() performs.
	 */
	public IceCreamMachine putInPan(){
		inPan = true;
		return this;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(inPan){
			if(!isCooked){
				deltaTime += delta;
				if(deltaTime >= time){
					deltaTime = 0;
					isCooked = true;
					setDrawable(new TextureRegionDrawable(PopWindows.getRegion("ice_machine_done")));
					gameScreen.stopEffect(gameScreen.cookEffect[index][0]);
					gameScreen.startEffect(gameScreen.cookEffect[index][1]);
					MyUtils.playSound("product_finish");
				}
			}else{
				if(isBurn)return;
				// On the first level a cooked product never turns bad.
				if(gameScreen.isFirstLevel)return;
				deltaTime += delta;
				if(deltaTime >= burn_time){
					MyUtils.playSound("icecream_bad");
					isBurn = true;
					setDrawable(new TextureRegionDrawable(PopWindows.getRegion("ice_machine_over")));
					gameScreen.stopEffect(gameScreen.cookEffect[index][1]);
					// The burn guide is shown only while its pref is unset, time has not run out
					// and customers remain to be served.
					if(Settings.prefs.getBoolean("guide_first_burn", true) && !gameScreen.isTimeOut && gameScreen.customerManager.totalServedCustomer < gameScreen.customerManager.totalCustomer){
						gameScreen.guide(8,0);
					}
				}
			}
		}
	}
}
