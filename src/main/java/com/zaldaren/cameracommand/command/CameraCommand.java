/*
 * Builds the /camera command tree under a players argument and runs each branch against
 * CameraManager. Each branch reads its optional arguments through or, which swaps a missing one
 * for a default. It then hands an action to each, which applies it to every selected player, sends
 * one feedback line and returns the player count; eased checks the ease type first. path builds
 * the tree from short strings, turning the first name into a literal and the rest into arguments
 * typed by TYPES.
 */
package com.zaldaren.cameracommand.command;

import static com.mojang.brigadier.arguments.FloatArgumentType.floatArg;
import static com.mojang.brigadier.arguments.FloatArgumentType.getFloat;
import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import static net.minecraft.class_2170.method_9244;
import static net.minecraft.class_2170.method_9247;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.zaldaren.cameracommand.camera.CameraManager;
import com.zaldaren.cameracommand.camera.Easing;

import java.util.Arrays;
import java.util.Map;

import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2186;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_2277;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Bedrock's `/camera <players> ...`. Each branch returns how many players it changed. */
public final class CameraCommand {
    private static final CameraManager CAMERA = CameraManager.INSTANCE;
    /**
     * Optional part for eased branches: literal ease, then easeTime as a float and easeType as a
     * word.
     */
    private static final String EASE = "ease easeTime easeType";
    // Arguments not named here are floats.
    private static final Map<String, ArgumentType<?>> TYPES = Map.of("pos", class_2277.method_9737(), "facingPos", class_2277.method_9737(),
            "facingEntity", class_2186.method_9309(), "target", class_2186.method_9309(),
            "easeType", word(), "spline", word(), "red", integer(), "green", integer(), "blue", integer());

    private CameraCommand() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The whole tree sits behind the requires check on the source. set has no executes, so a
        // bare set is incomplete.
        dispatcher.register(method_9247("camera").requires(source -> source.method_9259(2)).then(method_9244("players", class_2186.method_9308())
                .then(path("clear", context -> each(context, "Cleared the camera", CAMERA::clear)))
                .then(path("fade", CameraCommand::fade, "time fadeIn hold fadeOut", "color red green blue"))
                .then(method_9247("set")
                        .then(path("minecraft:free", CameraCommand::setFree, EASE, "pos pos", "rot xRot yRot|facing facingEntity|facing facingPos"))
                        .then(path("minecraft:follow_orbit", CameraCommand::setFollowOrbit, "rot xRot yRot", "view_offset viewX viewY",
                                "entity_offset entityX entityY entityZ", "target_entity target", "+target_center_offset centerX centerY centerZ")))
                .then(path("remove_target", context -> each(context, "Removed the camera target", CAMERA::removeTarget)))
                .then(path("attach_to_entity target", context -> {
                    // Resolved once, outside the per-player action, so every player attaches to
                    // the same entity.
                    class_1297 target = class_2186.method_9313(context, "target");
                    return each(context, "Attached the camera", player -> CAMERA.attachToEntity(player, target));
                }))
                .then(path("detach_from_entity", context -> each(context, "Detached the camera", CAMERA::detach)))
                .then(path("fov_set fov", context -> eased(context, "Set the field of view",
                        (player, seconds, easing) -> CAMERA.setFov(player, getFloat(context, "fov"), seconds, easing)), EASE))
                .then(path("fov_clear", context -> eased(context, "Cleared the field of view", CAMERA::clearFov), EASE))
                .then(path("play_spline spline", CameraCommand::playSpline))));
    }

    private static int fade(CommandContext<class_2168> context) throws CommandSyntaxException {
        // Missing times default to 1 and missing channels to 0; the time and color parts can each
        // appear alone or together.
        return each(context, "Faded the camera", player -> CAMERA.fade(player, or(() -> getFloat(context, "fadeIn"), 1f),
                or(() -> getFloat(context, "hold"), 1f), or(() -> getFloat(context, "fadeOut"), 1f), or(() -> getInteger(context, "red"), 0),
                or(() -> getInteger(context, "green"), 0), or(() -> getInteger(context, "blue"), 0)));
    }

    private static int setFree(CommandContext<class_2168> context) throws CommandSyntaxException {
        // facingEntity comes first, then facingPos, else null; the two are alternatives of one
        // part, so at most one is present.
        CameraManager.Facing facing = or(() -> CameraManager.Facing.ofEntity(class_2186.method_9313(context, "facingEntity")),
                or(() -> CameraManager.Facing.ofPosition(class_2277.method_9736(context, "facingPos")), null));
        // pos and rot fall back to values read from each player, so their defaults can differ per
        // player, while facing is the same for all.
        return eased(context, "Set the free camera", (player, seconds, easing) -> CAMERA.setFree(player,
                or(() -> class_2277.method_9736(context, "pos"), player.method_73189().method_1031(0.0, player.method_5751(), 0.0)),
                or(() -> rot(context), new class_241(player.method_36455(), player.method_36454())), facing, seconds, easing));
    }

    private static int setFollowOrbit(CommandContext<class_2168> context) throws CommandSyntaxException {
        // No ease here; every value left out reaches the manager as null or 0.
        class_1297 target = or(() -> class_2186.method_9313(context, "target"), null);
        return each(context, "Set the orbit camera", player -> CAMERA.setFollowOrbit(player, target, or(() -> vector(context, "entity"), null),
                or(() -> getFloat(context, "viewX"), 0f), or(() -> getFloat(context, "viewY"), 0f), or(() -> rot(context), null),
                or(() -> vector(context, "center"), null)));
    }

    private static int playSpline(CommandContext<class_2168> context) throws CommandSyntaxException {
        String spline = getString(context, "spline");
        // The first player the manager refuses ends the loop with an error and result 0; players
        // before it have already been passed to playSpline.
        for (class_3222 player : class_2186.method_9312(context, "players")) {
            if (!CAMERA.playSpline(player, spline)) {
                return error(context, "Cannot play spline " + spline + ": splines are not supported");
            }
        }
        // An empty action, used only for the feedback line and the count.
        return each(context, "Played spline " + spline, player -> {});
    }

    /** The easing is checked before any player is touched, so an unknown id changes nothing. */
    private static int eased(CommandContext<class_2168> context, String done, EasedAction action) throws CommandSyntaxException {
        // Without the ease part the type is linear and the time 0.
        String id = or(() -> getString(context, "easeType"), Easing.LINEAR.id());
        Easing easing = Easing.fromId(id);
        if (easing == null) {
            return error(context, "Unknown easing type: " + id);
        }
        float seconds = or(() -> getFloat(context, "easeTime"), 0f);
        return each(context, done, player -> action.apply(player, seconds, easing));
    }

    private static int each(CommandContext<class_2168> context, String done, PlayerAction action) throws CommandSyntaxException {
        // An exception from one player's action skips the remaining players and sends no feedback.
        var players = class_2186.method_9312(context, "players");
        for (class_3222 player : players) {
            action.apply(player);
        }
        // Feedback reads like "Cleared the camera for 1 player(s)"; the command test drops lines
        // ending in player(s).
        context.getSource().method_9226(() -> class_2561.method_43470(done + " for " + players.size() + " player(s)"), true);
        return players.size();
    }

    private static int error(CommandContext<class_2168> context, String message) {
        context.getSource().method_9213(class_2561.method_43470(message));
        return 0;
    }

    private static class_241 rot(CommandContext<class_2168> context) {
        return new class_241(getFloat(context, "xRot"), getFloat(context, "yRot"));
    }

    private static class_243 vector(CommandContext<class_2168> context, String name) {
        // For example, name entity reads entityX, entityY and entityZ; any missing one throws, so
        // or turns the whole vector into its default.
        return new class_243(getFloat(context, name + "X"), getFloat(context, name + "Y"), getFloat(context, name + "Z"));
    }

    /** An optional argument, or absent when the command left it out. */
    private static <T> T or(Argument<T> argument, T absent) throws CommandSyntaxException {
        // Only IllegalArgumentException is caught, which getArgument throws for a name not parsed
        // on this path; a CommandSyntaxException from resolving a present argument still
        // propagates.
        try {
            return argument.get();
        } catch (IllegalArgumentException e) {
            return absent;
        }
    }

    /**
     * `literal <argument>...`, whose last node runs the command and takes the optional parts in
     * order, any left out. A part is the same, alternatives joined by `|`; one marked `+` may only
     * follow the part before it.
     */
    private static ArgumentBuilder<class_2168, ?> path(String words, Command<class_2168> command, String... parts) {
        // For example, path("fov_set fov", command, EASE) makes literal fov_set and a float fov
        // that executes. Under fov it adds ease, easeTime and easeType, whose last node executes
        // too, so both fov_set 30 and fov_set 30 ease 1 linear run the command.
        String[] names = words.split(" ");
        ArgumentBuilder<class_2168, ?> node = node(names, names.length - 1).executes(command);
        for (int i = 0; i < parts.length; i++) {
            // A + part is skipped here but kept when it comes first among the parts passed down.
            // That happens only in the subtree of the part before it, e.g. target_center_offset
            // after target_entity.
            if (i > 0 && parts[i].startsWith("+")) {
                continue;
            }
            for (String alternative : parts[i].replace("+", "").split("\\|")) {
                // Only later parts go down, so parts keep their order and none repeats.
                node.then(path(alternative, command, Arrays.copyOfRange(parts, i + 1, parts.length)));
            }
        }
        for (int i = names.length - 2; i >= 0; i--) {
            // Wraps from the last-but-one name back to the first, e.g. attach_to_entity above
            // target.
            node = node(names, i).then(node);
        }
        return node;
    }

    private static ArgumentBuilder<class_2168, ?> node(String[] names, int i) {
        // Names missing from TYPES, such as xRot or fadeIn, become floats.
        return i == 0 ? method_9247(names[0]) : method_9244(names[i], TYPES.getOrDefault(names[i], floatArg()));
    }

    /**
     * Lets or call getters that throw the checked CommandSyntaxException, which Supplier cannot.
     */
    private interface Argument<T> {
        T get() throws CommandSyntaxException;
    }

    private interface PlayerAction {
        void apply(class_3222 player) throws CommandSyntaxException;
    }

    private interface EasedAction {
        void apply(class_3222 player, float seconds, Easing easing) throws CommandSyntaxException;
    }
}
