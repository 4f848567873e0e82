/*
 * Checks RouteCL1Probe end to end by launching it in a separate JVM and matching what it prints.
 * The run helper builds the command line, adding the bridge library as a JVM agent when asked. It
 * waits for the child, merges its streams and returns the text, so each test reads its verdict
 * only from the printed lines.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * Runs RouteCL1Probe in a child JVM the way the README starts it: with and without the native
 * bridge (target/librlawtbridge.so, built from stubs/rlawt-bridge) given as -agentpath.
 */
class RouteCL1ProbeTest
{
	private static String run(boolean withBridge) throws Exception
	{
		List<String> cmd = new ArrayList<>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		// Only the bridge run gets the agent; without it the probe's native calls cannot link,
		// which the second test expects as an UnsatisfiedLinkError in the output.
		if (withBridge)
			cmd.add("-agentpath:" + new File("target/librlawtbridge.so").getAbsolutePath());
		cmd.add("-cp");
		cmd.add(new File("target/classes").getAbsolutePath());
		cmd.add("RouteCL1Probe");
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		// The bounded wait keeps a hung probe from stalling the build.
		assertTrue(p.waitFor(60, TimeUnit.SECONDS), "probe did not end");
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The probe reports FAIL through its output, not its exit code, so zero is required even
		// for the run without the bridge.
		assertEquals(0, p.exitValue(), out);
		return out;
	}

	@Test
	void probePassesWithTheBridge() throws Exception
	{
		String out = run(true);
		assertTrue(out.matches("(?s).*ROUTEC_L1 OpenGL33=true createProgram=[1-9]\\d* fbo=[1-9]\\d* bufMode=36064"
			+ " glErrAfterProg=0 glErrAfterShims=0 .*"), out);
		assertTrue(out.contains("ROUTEC_L1 VERDICT=PASS"), out);
		assertFalse(out.contains("EXCEPTION"), out);
	}

	@Test
	void probeFailsWithoutTheNativeLibrary() throws Exception
	{
		String out = run(false);
		assertTrue(out.contains("ROUTEC_L1 EXCEPTION java.lang.UnsatisfiedLinkError"), out);
		assertTrue(out.contains("ROUTEC_L1 VERDICT=FAIL"), out);
		assertFalse(out.contains("ROUTEC_L1 OpenGL33="), out);
	}
}
