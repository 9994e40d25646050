/*
 * Runs the plugin end to end on the stub server: each run call pipes lines to Server.main and
 * returns everything printed meanwhile. Calls within one test share the temporary data folder, so
 * the point set in one call still holds in the next.
 */
package ru.melneLix.MoonPoint;

import static org.junit.Assert.assertEquals;

import java.io.*;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class CoreTest {
	private static final String FAR = "§cYou are too far from the shop point.\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			Server.main(new String[] { folder.getRoot().getPath() });
		} finally {
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void setupSavesThePoint() throws Exception {
		assertEquals("Ran /ah\n§aShop point set.\n",
				run("world 500 0 0 - /ah", "world 0 0 0 - /moonpoint", "world 10 70 -5 moonpoint.setup /moonpoint"));
		assertEquals(FAR, run("world 500 0 0 - /ah"));
	}

	@Test
	public void gatesShopCommandsNearThePoint() throws Exception {
		run("world 10 70 -5 moonpoint.setup /moonpoint");
		// Distance from (10,70,-5) is 29 for the first line and 30.1 for the second, so the
		// allowed reach falls between them; the nether line is refused despite matching
		// coordinates.
		assertEquals("Ran /auction selling\n" + FAR + FAR + "Ran /auc expired\n" + FAR,
				run("world 39 70 -5 - /auction selling", "world 40.1 70 -5 - /AH", "world_nether 10 70 -5 - /shop",
						"world 900 0 0 moonpoint.bypass /auc expired", "world 900 0 0 - /ah sell 100"));
	}
}
