/*
 * Drives the level constructor end to end in one activity: each press of the constructor button
 * moves to the next phase, touches in the first phase place four nodes, taps in the second join
 * them, a drag in the third scrambles them, and the fourth press writes the level file. The test
 * then checks the file text, the confirmation dialog and the reset phase, and feeds the same text
 * back through Level's parsers.
 */
package com.lorrera.glowium;

import static com.lorrera.glowium.GlowiumStart.drag;
import static com.lorrera.glowium.GlowiumStart.launch;
import static com.lorrera.glowium.GlowiumStart.touch;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.MotionEvent;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConstructorTest {

	@Test
	public void placeJoinScrambleAndSave() throws Exception {
		GlowiumActivity activity = launch().get();
		float scaleX = activity.engine.gameData.scaleX, scaleY = activity.engine.gameData.scaleY;
		// Places are in 320-wide level units; each touch multiplies them by the view scale to get
		// screen pixels.
		float[][] places = {{80, 150}, {240, 150}, {160, 300}, {160, 380}};

		activity.constructorButton.performClick();
		for (float[] p : places) {
			touch(activity, MotionEvent.ACTION_DOWN, p[0] * scaleX, p[1] * scaleY);
		}
		activity.constructorButton.performClick();
		// Taps come in pairs, so nodes 1,2 and then 2,3 make the two connections 1-2 and 2-3.
		for (int node : new int[] {1, 2, 2, 3}) {
			touch(activity, MotionEvent.ACTION_DOWN, places[node - 1][0] * scaleX, places[node - 1][1] * scaleY);
		}
		activity.constructorButton.performClick();
		// Dragging node 3 onto the free node 4 moves the 2-3 connection to 2-4; the file keeps
		// that as the connections, the joined state as the target, and the move reversed, 4 3, as
		// the solution.
		drag(activity, 3, 4);
		// A drop on no free node records no move.
		drag(activity, 1, 2);
		// The counter is read before the save, and the expected file name uses the value read
		// here.
		int saved = GlowiumActivity.levelsSaved;
		activity.constructorButton.performClick();

		StringBuilder nodes = new StringBuilder();
		for (int i = 0; i < places.length; i++) {
			// Scaling up and back down returns level units, so the file holds coordinates in level
			// units truncated to int, not screen pixels.
			nodes.append(i + 1).append(' ').append((int) (places[i][0] * scaleX / scaleX)).append(' ')
					.append((int) (places[i][1] * scaleY / scaleY)).append('\n');
		}
		File file = new File(Environment.getExternalStorageDirectory(), "g0_level" + saved + ".txt");
		String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertEquals("reserved\n0 0 0 0 0 0 0\nnodes\n" + nodes
				+ "connections\n1 2\n2 4\ntarget\n1 2\n2 3\nsolution\n4 3\n", text);
		assertEquals("Saved to file:" + file.getPath(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, activity.constructorPhase);
		assertEquals(places[3][1] * scaleY, activity.engine.level.nodes.get(3).y, 0.01);

		// The file reads back through Level's own parsing into the same nodes and connections.
		Level read = new Level();
		read.nodes = new java.util.ArrayList<Node>();
		read.connections = new java.util.ArrayList<Connection>();
		String[] rows = text.split("\n");
		// Node rows start at 3, right under the nodes header, and loadNodes' return value plus 2
		// must land on the first connection row, the 1 2 under the connections header.
		read.loadConnections(rows, read.loadNodes(rows, 3) + 2, read.connections);
		assertEquals(4, read.nodes.size());
		assertEquals((int) places[2][0], (int) read.nodes.get(2).x);
		assertEquals(2, read.connections.size());
		assertEquals(4, read.connections.get(1).lastNodeIndex);
	}
}
