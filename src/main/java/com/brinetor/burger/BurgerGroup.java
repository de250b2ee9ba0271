/*
 * A draggable plate that stacks food pieces and is served to a customer or thrown away. The
 * constructor centres the plate on one of four slots, puts a bottom and a top piece in MatList and
 * lays them out through chuli, which also sets the group's height and its name from the sorted
 * list. addMat adds a piece, raises price, lays the stack out again and resets the scale. While
 * dragging, customerManager and the trash can are checked on every move; on release the plate is
 * served, is discarded (price goes to dumpGarbage) or slides back to its start.
 */
package com.brinetor.burger;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.theflash.MyUtils;
import com.game.theflash.TImage;

import java.util.ArrayList;

/**
 * 汉堡堆
 */

public class BurgerGroup extends Group implements Constant {

    /**
     * Pieces in the stack; chuli re-sorts it after every change, and the group's name is built
     * from it.
     */
    ArrayList<MaterialsActor> MatList = new ArrayList<MaterialsActor>();
    boolean isActive = false;
    /**
     * Reused by getBounds, so each call overwrites and returns this same Rectangle.
     */
    Rectangle rectangle = new Rectangle();
    GameScreen gameScreen;
    /**
     * Slot index into Position.DiscEndPositionCenter, Position.BurgerScale and
     * gameScreen.burgerGroups; the two Position arrays have four entries, so it must be 0 to 3.
     */
    int burger_index;
    /**
     * Home position taken after centring; touchUp slides the plate back here.
     */
    float start_x, start_y;
    MaterialsActor burgerBottom, burgerTop;
    int price;

    public BurgerGroup(final GameScreen gameScreen, int index) {
        this.gameScreen = gameScreen;
        this.burger_index = index;
        TImage bg = new TImage(PopWindows.getRegion("plate"));
        addActor(bg);
        setSize(bg.getWidth(), bg.getHeight());
        // Centres the plate on its slot: for slot 0 and a plate 100 wide, x = 480 - 50 = 430.
        setPosition(Position.DiscEndPositionCenter[burger_index][0] - getWidth() / 2, Position.DiscEndPositionCenter[burger_index][1] - getHeight() / 2);
        start_x = getX();
        start_y = getY();


        // Bottom and top are keyed by the last and first entries of structure; only the bottom is
        // added as a child, but both go into MatList, so sorting and naming see them.
        burgerBottom = new MaterialsActor(structure[structure.length - 1], PopWindows.getRegion("cream_bottom"));
        burgerTop = new MaterialsActor(structure[0], PopWindows.getRegion("cream_bottom"));

        addActor(burgerBottom);

        MatList.add(burgerBottom);

        MatList.add(burgerTop);

        // chuli changes the group's height, so it runs before the origin is centred and the scale
        // applied.
        chuli();

        MyUtils.setCenterOrigin(this);
        setScale(Position.BurgerScale[burger_index]);

        addListener(new ClickListener() {
            float startX, startY;
            int zIndex;

            // Shifts the plate so the touch point lands at its bottom centre, then records that
            // anchor (width / 2, 0) for touchDragged, and saves the z-index before raising it to
            // 100 so the plate draws above its siblings.
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MyUtils.playSound("pick_product");
                moveBy(x - getWidth() / 2, y);
                startX = getWidth() / 2;
                startY = 0;
                zIndex = getZIndex();
                setZIndex(100);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                // Moves by the offset from the anchor, so the bottom centre follows the pointer.
                moveBy(x - startX, y - startY);
                // The return value is not used here.
                gameScreen.customerManager.check(getBounds(),getName());
                // The lid is set on every move, so at release isOpen reflects the last drag
                // position.
                if (gameScreen.trashCan.isInTrashcan(BurgerGroup.this)) {
                    gameScreen.trashCan.openTrashcan();
                } else {
                    gameScreen.trashCan.closeTrashcan();
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // On a match the food is handed over, the plate is removed and its slot in
                // burgerGroups is cleared; guide step 5 runs only on the first level.
                if (gameScreen.customerManager.check(getBounds(),getName())){
                    int index = gameScreen.customerManager.receiveFood();
                    BurgerGroup.this.remove();
                    gameScreen.burgerGroups[burger_index] = null;
                    if (gameScreen.isFirstLevel)
                        gameScreen.guide(5, index);
                }

                // The open lid decides separately from the customer check: the plate is removed,
                // its slot cleared, the lid closed and price passed to dumpGarbage.
                if (gameScreen.trashCan.isOpen) {
                    MyUtils.playSound("rubbish");
                    BurgerGroup.this.remove();
                    gameScreen.burgerGroups[burger_index] = null;
                    gameScreen.trashCan.closeTrashcan();
                    gameScreen.dumpGarbage(price);
                } else {
                    // Duration is distance / MoveSpeed, e.g. 300 px at 1500 takes 0.2 s; the
                    // inline action then restores the saved z-index and returns true, so it ends
                    // at once.
                    float distance = MyUtils.getDistance(getX(), getY(), start_x, start_y);
                    addAction(Actions.sequence(Actions.moveTo(start_x, start_y, distance / Position.MoveSpeed), new Action() {
                        @Override
                        public boolean act(float delta) {
                            BurgerGroup.this.setZIndex(zIndex);
                            return true;
                        }
                    }));
                }
            }
        });
        // The Dessert price is the base; addMat adds each piece's price on top.
        price = MyGame.burgerData.getPrice(Dessert);
    }

    /**
     * Adds the parent's offset to the local position, so it needs a parent and accounts for one
     * level of nesting only.
     */
    public Rectangle getBounds() {
        return rectangle.set(getParent().getX() + getX(), getParent().getY() + getY(), getWidth(), getHeight());
    }

    /**
     * Drops the piece's listeners, adds its price, and for three names (structure[6], [1], [7])
     * swaps in a region and resizes the actor to it. The stack is then sorted and laid out again,
     * and the scale reset.
     */
    public void addMat(MaterialsActor actor) {
        actor.clearListeners();
        price += actor.price;
        MyUtils.playSound("put_on_sandwich");
        String name = actor.getName();
        TextureRegion region = null;
        if (name.equals(structure[6])) {
            region = PopWindows.getRegion("strawberry");
        } else if (name.equals(structure[1])) {
            region = PopWindows.getRegion("wafer");
        } else if (name.equals(structure[7])) {
            region = PopWindows.getRegion("chocolate");
        }
        if (region != null) {
            actor.setSize(region.getRegionWidth(), region.getRegionHeight());
            actor.setDrawable(new TextureRegionDrawable(region));
        }
        MatList.add(actor);
        addActor(actor);
        chuli();
        inActive();
    }

    /**
     * scaleBy adds 0.1 to the current scale, so repeated calls keep growing the plate until
     * inActive restores the slot scale.
     */
    public void active() {
        isActive = true;
        addAction(Actions.scaleBy(0.1f, 0.1f));
    }

    public void inActive() {
        isActive = false;
        setScale(Position.BurgerScale[burger_index]);
    }

    public boolean isHaveThePart(MaterialsActor actor) {
        // With fewer than three pieces, any piece is accepted; otherwise only a name already in
        // the stack returns true.
        if (MatList.size() < 3) {//默认只有最底层，和顶层
            return true;
        }
        for (MaterialsActor ma : MatList) {
            if (ma.getName().equals(actor.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Plain name match, without the size rule above.
     */
    public boolean isHaveThePart(String name) {
        for (MaterialsActor ma : MatList) {
            if (ma.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first piece with that name, or null.
     */
    public MaterialsActor findMaterialsActor(String name) {
        for (MaterialsActor ma : MatList) {
            if (ma.getName().equals(name)) {
                return ma;
            }
        }
        return null;
    }

    /**
     * After sorting, each piece is brought to front in list order, so later pieces draw above
     * earlier ones. Fixed offsets are set per name: bottom y 7, structure[8] y 31, structure[6] x
     * -13 y 45, structure[1] x +11 y 46, structure[7] x +3 y 41; other names keep their position.
     * Height becomes the top of the last piece, e.g. y 46 plus height 20 gives 66.
     */
    private void chuli() {//处理堆叠时，各肉片位置的偏移
        BurgerData.sortDes2(MatList);
        for (int i = 0; i < MatList.size(); i++) {
            MaterialsActor actor = MatList.get(i);
            actor.toFront();
            String name = actor.getName();
            if (name.equals(structure[structure.length - 1])) {
                actor.setPosition(getWidth() / 2 - actor.getWidth() / 2, 7);
            } else if (name.equals(structure[structure.length - 2])) {
                actor.setPosition(getWidth() / 2 - actor.getWidth() / 2, 31);
            } else if (name.equals(structure[6])) {
                actor.setPosition(getWidth() / 2 - actor.getWidth() / 2 - 13, 45);
            } else if (name.equals(structure[1])) {
                actor.setPosition(getWidth() / 2 - actor.getWidth() / 2 + 11, 46);
            } else if (name.equals(structure[7])) {
                actor.setPosition(getWidth() / 2 - actor.getWidth() / 2 + 3, 41);
            }
        }
        MaterialsActor actor = MatList.get(MatList.size() - 1);
        setHeight(actor.getY() + actor.getHeight());
        setName(BurgerData.getString(MatList));
    }

    /**
     * True when the other actor's centre lies in a fixed 90 by 46 box from the group's lower-left
     * corner, ignoring scale.
     */
    public boolean isInBurger(Actor inActor){
        return getX()<=inActor.getX(Align.center) && (getX()+90)>=inActor.getX(Align.center)
                && getY()<=inActor.getY(Align.center)&&(getY()+46)>=inActor.getY(Align.center);
    }

}
