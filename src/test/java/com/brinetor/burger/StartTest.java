package com.brinetor.burger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Job 1: the launcher starts MyApplication and MainActivity, and the first frame shows the level select screen. */
public class StartTest extends GameHost {
	@Test
	public void startsAndShowsLevelSelect() {
		assertSame(activity, MyGame.mHandler);
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), root.getChildAt(0));
		assertTrue(ShadowLog.getLogsForTag("UMGameAgent").size() >= 2);
		assertTrue(MyGame.mGame.getScreen() instanceof LevelScreen);
		assertNotNull(Assets.mainAtlas);
		assertNotNull(MyGame.levelData.levelList.get(80));
		ScrollPane levels = (ScrollPane) ((LevelScreen) MyGame.mGame.getScreen()).levelGroup.getChildren().peek();
		assertEquals(80, ((Group) levels.getActor()).getChildren().size);
	}
}
