/*
 * Runs each /camera scenario end to end. check starts a separate JVM on the test classpath, feeds
 * it commands and tick lines on standard input, and compares the camera lines it prints. Each
 * expected string pins positions, angles, FOV and fade after the listed ticks.
 */
package com.zaldaren.cameracommand.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

class CameraCommandTest {
    private static final String PIG = "/camera @s set minecraft:free pos 0 70 0 facing @e[type=minecraft:pig]";

    // Starts the stand-in game as a user would; its output lines, less feedback and an untouched FOV and fade, join by "; ".
    private static void check(String expected, String... lines) throws IOException {
        // Uses the same java binary and classpath as the test, so it runs the code under test.
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.StandInGame").start();
        game.getOutputStream().write(String.join("\n", lines).getBytes());
        // Closing input ends the script; readAllBytes then waits until the process closes its
        // output.
        game.getOutputStream().close();
        assertEquals(expected, String.join("; ", new String(game.getInputStream().readAllBytes()).lines()
                .filter(line -> !line.endsWith("player(s)")).toList()).replace(", fov 70.0", "").replace(", fade none", ""));
    }

    @Test
    void freeMoveEasesToItsPoseAndHolds() throws IOException {
        // Halfway through, in_out_sine at 0.5 is in(SINE, 1) / 2 = 0.5, so x goes from 0 to 5 of
        // 10, y from 65.62 to 67.81 of 70, and yaw from 0 to 45 of 90.
        check("camera 5.00 67.81 5.00 yaw 45.0 pitch 15.0; camera 10.00 70.00 10.00 yaw 90.0 pitch 30.0",
                "/camera @s set minecraft:free ease 1 in_out_sine pos 10 70 10 rot 30 90", "tick 10", "tick 20");
    }

    @Test
    void facingTracksAMovingEntityOrAPoint() throws IOException {
        // The last command leaves pos out, so the camera stays at 0, 65.62, 0. Its yaw −90 and
        // pitch −45 match a point 5 along x and 5 above it.
        check("camera 0.00 70.00 0.00 yaw -45.0 pitch 31.7; camera 0.00 70.00 0.00 yaw 45.0 pitch 31.7; camera 0.00 65.62 0.00 yaw -90.0 pitch -45.0",
                PIG, "tick", "tp Pig -6 64 6", "tick", "/camera @s set minecraft:free facing ~5 ~6.62 ~", "tick");
    }

    @Test
    void followOrbitKeepsItsOffsetsFromThePlayerOrTheTarget() throws IOException {
        // target_center_offset is accepted only after target_entity. The camera then sits at Alex
        // and faces 5, 5, 0 from it, giving the same yaw −90 and pitch −45.
        check("camera -2.00 68.00 0.00 yaw 0.0 pitch 0.0; camera 3.00 64.00 3.00 yaw -90.0 pitch -45.0",
                "/camera @s set minecraft:follow_orbit view_offset 2 1 entity_offset 0 3 0", "tick",
                "/camera @s set minecraft:follow_orbit target_entity Alex target_center_offset 5 5 0", "tp Alex 3 64 3", "tick");
    }

    @Test
    void removeTargetGoesBackToTheRotation() throws IOException {
        check("camera 0.00 70.00 0.00 yaw -45.0 pitch 31.7; camera 0.00 70.00 0.00 yaw 0.0 pitch 0.0", PIG, "tick", "/camera @s remove_target", "tick");
    }

    @Test
    void attachFollowsTheEntityUntilDetached() throws IOException {
        check("camera follows entity #3; camera player view",
                "/camera @s attach_to_entity @e[type=minecraft:pig]", "tick", "/camera @s detach_from_entity", "tick");
    }

    @Test
    void clearEndsCameraFovAndFade() throws IOException {
        check("camera 1.00 2.00 3.00 yaw 0.0 pitch 0.0, fov 30.0, fade 0c000000; camera player view",
                "/camera @s set minecraft:free pos 1 2 3", "/camera @s fov_set 30", "/camera @s fade", "tick", "/camera @s clear", "tick");
    }

    @Test
    void fovEasesToItsValueAndBack() throws IOException {
        // fov_set eases 70 to 30 linearly, reaching 50 at halfway. fov_clear then eases from that
        // 50 back to 70, and in_quad at 0.5 gives 0.25, so 50 + 20 × 0.25 = 55.
        check("camera player view, fov 50.0; camera player view, fov 55.0; camera player view",
                "/camera @s fov_set 30 ease 1 linear", "tick 10", "/camera @s fov_clear ease 1 in_quad", "tick 10", "tick 10");
    }

    @Test
    void fadeRisesHoldsAndFallsInItsColour() throws IOException {
        check("camera player view, fade 7fff80ff; camera player view, fade ffff80ff; camera player view, fade 7fff80ff; camera player view",
                "/camera @s fade time 0.5 0.5 0.5 color 255 128 300", "tick 5", "tick 10", "tick 10", "tick 5");
    }

    @Test
    void playSplineIsRefused() throws IOException {
        check("error: Cannot play spline intro: splines are not supported", "/camera @s play_spline intro");
    }

    @Test
    void refusedCommandsChangeNothing() throws IOException {
        // as Alex fails the requires check, so no branch matches and the command is reported
        // unknown; the final tick shows the camera untouched.
        check("error: Unknown easing type: bogus; error: Unknown or incomplete command: camera @s fov_set 30; "
                + "error: Only players may be affected by this command; error: No player was found; camera player view",
                "/camera @s set minecraft:free ease 1 bogus pos 1 2 3", "as Alex /camera @s fov_set 30", "/camera @e clear", "/camera Nobody clear", "tick");
    }
}
