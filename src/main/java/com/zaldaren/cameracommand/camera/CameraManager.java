/*
 * Keeps at most one camera session per player UUID on the server and turns command calls into
 * camera, FOV and fade packets for that player. FOV, fade and follow-entity requests are sent at
 * once, while free moves and follow-orbits only store state in a Session. tick then advances each
 * FREE or FOLLOW_ORBIT session once per server tick and sends the resulting fixed position and
 * rotation. Sessions whose UUID no longer resolves to a player are dropped during tick, and clear,
 * detach and disconnect remove them directly. All state lives in the map of the single INSTANCE,
 * which the command handlers and the tick hook share.
 */
package com.zaldaren.cameracommand.camera;

import com.zaldaren.cameracommand.network.CameraFadePayload;
import com.zaldaren.cameracommand.network.CameraFovPayload;
import com.zaldaren.cameracommand.network.CameraOverridePayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_241;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side per-player camera state. Translates `/camera` command
 * input into {@link CameraOverridePayload} packets for the owning player.
 */
public final class CameraManager {
    /**
     * The private constructor below keeps this the only instance.
     */
    public static final CameraManager INSTANCE = new CameraManager();

    /**
     * Keyed by method_5667 of the player; a new command overwrites fields of the existing session
     * instead of adding a second one.
     */
    private final Map<UUID, Session> sessions = new HashMap<>();

    private CameraManager() {
    }

    /**
     * clear and detach both end the session the same way: the entry is removed and inactive
     * camera, FOV reset and zero fade packets are sent.
     */
    public void clear(class_3222 player) {
        endSession(player);
    }

    public void detach(class_3222 player) {
        endSession(player);
    }

    /**
     * The follow camera is set up only by the packet sent here; tick sends nothing for
     * FOLLOW_ENTITY sessions.
     */
    public void attachToEntity(class_3222 player, class_1297 target) {
        Session session = getOrCreateSession(player);
        session.mode = Mode.FOLLOW_ENTITY;
        session.followEntityNetworkId = target.method_5628();
        session.facing = null;
        session.orbitTargetEntityId = null;
        ServerPlayNetworking.send(player, CameraOverridePayload.followEntity(target.method_5628()));
    }

    /** Drops the look-at target: both the free-move `facing` and the orbit target entity. */
    public void removeTarget(class_3222 player) {
        // Does nothing when the player has no session and sends no packet. The change shows on the
        // next tick, where a FREE session blends rotation again and a FOLLOW_ORBIT session without
        // endRot keeps its last rotation.
        Session session = sessions.get(player.method_5667());
        if (session != null) {
            session.facing = null;
            session.orbitTargetEntityId = null;
        }
    }

    /** Begin a free move from the current position/rotation to the supplied targets. */
    public void setFree(class_3222 player,
                        class_243 targetPos,
                        class_241 targetRot,
                        Facing facing,
                        float easeSeconds,
                        Easing easing) {
        Session session = sessions.get(player.method_5667());
        class_243 startPos;
        class_241 startRot;
        // The start is read before getOrCreateSession so that a move issued while already in FREE
        // mode continues from the current blended transform. Otherwise it starts at the player's
        // position raised by method_5751 on y, with rotation from method_36455 and method_36454.
        if (session == null || session.mode != Mode.FREE) {
            startPos = player.method_73189().method_1031(0.0, player.method_5751(), 0.0);
            startRot = new class_241(player.method_36455(), player.method_36454());
        } else {
            startPos = session.currentPos;
            startRot = session.currentRot;
        }

        session = getOrCreateSession(player);
        session.mode = Mode.FREE;
        session.startPos = startPos;
        session.startRot = startRot;
        session.endPos = targetPos;
        session.endRot = targetRot;
        session.facing = facing;
        // Seconds become ticks at 20 per second, with negatives clamped to zero. For example, 1.5
        // s gives 30 ticks, while -2 s gives 0, which tickFree treats as an instant jump.
        session.durationTicks = Math.max(0.0F, easeSeconds) * 20.0F;
        session.elapsedTicks = 0.0;
        session.easing = easing;
        session.orbitTargetEntityId = null;
        // Seeding current with the start means a facing target that cannot be resolved falls back
        // to the start rotation.
        session.currentPos = startPos;
        session.currentRot = startRot;
    }

    /** Begin a follow-orbit tracking an entity (or the player itself when target is absent). */
    public void setFollowOrbit(class_3222 player,
                               class_1297 targetEntity,
                               class_243 entityOffset,
                               double xViewOffset,
                               double yViewOffset,
                               class_241 rot,
                               class_243 targetCenterOffset) {
        Session session = getOrCreateSession(player);
        session.mode = Mode.FOLLOW_ORBIT;
        // A null target centres the orbit on the player, since recomputeOrbit uses the player's
        // position when no entity is found.
        session.orbitTargetEntityId = targetEntity == null ? null : targetEntity.method_5667();
        session.orbitEntityOffset = entityOffset;
        session.orbitViewOffsetX = xViewOffset;
        session.orbitViewOffsetY = yViewOffset;
        session.orbitTargetCenterOffset = targetCenterOffset;
        // When rot is null, recomputeOrbit aims at the target entity instead, or keeps the last
        // rotation if there is no target.
        session.endRot = rot;
        // Orbit ticks read neither timing nor facing, so these resets only clear leftover
        // free-move values.
        session.durationTicks = 0.0;
        session.elapsedTicks = 0.0;
        session.facing = null;
    }

    public void setFov(class_3222 player, float fov, float easeSeconds, Easing easing) {
        // Negative ease times are clamped to zero before sending, and the easing is sent as its
        // id.
        ServerPlayNetworking.send(player, new CameraFovPayload(false, fov, Math.max(0.0F, easeSeconds), easing.id()));
    }

    public void clearFov(class_3222 player, float easeSeconds, Easing easing) {
        // Sends the same payload type as setFov, but with the first flag set to true and a field
        // of view of 0.
        ServerPlayNetworking.send(player, new CameraFovPayload(true, 0.0F, Math.max(0.0F, easeSeconds), easing.id()));
    }

    public void fade(class_3222 player, float fadeIn, float hold, float fadeOut, int r, int g, int b) {
        ServerPlayNetworking.send(player, new CameraFadePayload(fadeIn, hold, fadeOut, r, g, b));
    }

    public boolean playSpline(class_3222 player, String splineName) {
        // Splines are not supported.
        return false;
    }

    public void tick(MinecraftServer server) {
        // Returns early when no session exists, so no iterator is created.
        if (sessions.isEmpty()) {
            return;
        }

        // An explicit iterator lets entries be removed while looping; removing through the map
        // itself here would throw ConcurrentModificationException.
        var it = sessions.entrySet().iterator();
        while (it.hasNext()) {
            var entry = it.next();
            class_3222 player = server.method_3760().method_14602(entry.getKey());
            Session session = entry.getValue();
            // A key that method_14602 cannot resolve is removed, so stale sessions disappear on
            // the next tick.
            if (player == null) {
                it.remove();
                continue;
            }
            // Only FREE and FOLLOW_ORBIT send a packet each tick; FOLLOW_ENTITY and null-mode
            // sessions are skipped.
            if (session.mode == Mode.FREE) {
                tickFree(player, session);
                sendFixedTransform(player, session);
            } else if (session.mode == Mode.FOLLOW_ORBIT) {
                recomputeOrbit(player.method_51469(), player, session);
                sendFixedTransform(player, session);
            }
        }
    }

    private void tickFree(class_3222 player, Session session) {
        // elapsed is incremented before t is computed, so the first tick already moves. With a
        // 30-tick duration, tick 1 gives t = 1/30 and tick 30 gives t = 1; after that t stays at 1
        // and the same end transform keeps being sent.
        session.elapsedTicks += 1.0;
        double t = session.durationTicks <= 0.0 ? 1.0 : Math.min(1.0, session.elapsedTicks / session.durationTicks);
        double eased = session.easing.apply(t);

        class_243 pos = lerp(session.startPos, session.endPos, eased);

        class_241 rot;
        // Facing is resolved again on every tick, so a moving entity is tracked. If it cannot be
        // found, the previous rotation is held.
        if (session.facing != null) {
            class_243 lookAt = session.facing.resolve(player.method_51469().method_8503());
            if (lookAt != null) {
                rot = lookAtToRot(pos, lookAt);
            } else {
                rot = session.currentRot;
            }
        } else {
            // Without facing, pitch and yaw are blended separately, and yaw goes through
            // lerpAngle.
            float pitch = (float) class_3532.method_16436(eased, session.startRot.field_1343, session.endRot.field_1343);
            float yaw = (float) lerpAngle(eased, session.startRot.field_1342, session.endRot.field_1342);
            rot = new class_241(pitch, yaw);
        }

        session.currentPos = pos;
        session.currentRot = rot;
    }

    private void recomputeOrbit(class_3218 level, class_3222 player, Session session) {
        // The entity is searched only in the player's own level (method_51469). A target that is
        // not found there makes the orbit fall back to the player's position.
        class_1297 target = session.orbitTargetEntityId == null ? null : level.method_66347(session.orbitTargetEntityId);
        class_243 basePos = target != null
                ? target.method_73189()
                : player.method_73189();
        class_243 offset = session.orbitEntityOffset == null ? class_243.field_1353 : session.orbitEntityOffset;

        // view_offset.x is a horizontal distance perpendicular to the look direction.
        // Use the end_rot's yaw if supplied, else the player's current yaw, to compute the strafe axis.
        float yawRad = (float) Math.toRadians(session.endRot != null ? session.endRot.field_1342 : player.method_36454());
        // Example: at yaw 0 with a view offset x of 2, vx = -2 and vz = 0; at yaw 90, vx is about
        // 0 and vz = -2. View offset y is added straight to y after orbitEntityOffset.
        double vx = -Math.cos(yawRad) * session.orbitViewOffsetX;
        double vz = -Math.sin(yawRad) * session.orbitViewOffsetX;
        class_243 pos = basePos.method_1019(offset).method_1031(vx, session.orbitViewOffsetY, vz);

        class_241 rot;
        // Priority: an explicit rotation wins, then aiming at the target plus its center offset,
        // then the last rotation, then (0, 0).
        if (session.endRot != null) {
            rot = session.endRot;
        } else if (target != null) {
            class_243 centerOffset = session.orbitTargetCenterOffset == null ? class_243.field_1353 : session.orbitTargetCenterOffset;
            rot = lookAtToRot(pos, target.method_73189().method_1019(centerOffset));
        } else {
            rot = session.currentRot != null ? session.currentRot : new class_241(0.0F, 0.0F);
        }

        session.currentPos = pos;
        session.currentRot = rot;
    }

    private void sendFixedTransform(class_3222 player, Session session) {
        // Sends only the cached transform, so currentPos and currentRot must be updated first, as
        // tick does.
        ServerPlayNetworking.send(player, CameraOverridePayload.fixed(
                session.currentPos.field_1352, session.currentPos.field_1351, session.currentPos.field_1350,
                session.currentRot.field_1342, session.currentRot.field_1343));
    }

    private Session getOrCreateSession(class_3222 player) {
        // A new Session keeps a null mode until the caller sets one, and tick ignores null-mode
        // sessions.
        return sessions.computeIfAbsent(player.method_5667(), id -> new Session());
    }

    private void endSession(class_3222 player) {
        // The packets are sent even when no session existed, so clear also resets a client the
        // server is not tracking.
        sessions.remove(player.method_5667());
        ServerPlayNetworking.send(player, CameraOverridePayload.inactive());
        ServerPlayNetworking.send(player, new CameraFovPayload(true, 0.0F, 0.0F, Easing.LINEAR.id()));
        ServerPlayNetworking.send(player, new CameraFadePayload(0.0F, 0.0F, 0.0F, 0, 0, 0));
    }

    public void onPlayerDisconnect(class_3222 player) {
        // Only the map entry is removed; tick would otherwise drop it later, once the UUID no
        // longer resolves.
        sessions.remove(player.method_5667());
    }

    private static class_243 lerp(class_243 a, class_243 b, double t) {
        return new class_243(
                class_3532.method_16436(t, a.field_1352, b.field_1352),
                class_3532.method_16436(t, a.field_1351, b.field_1351),
                class_3532.method_16436(t, a.field_1350, b.field_1350));
    }

    private static double lerpAngle(double t, float start, float end) {
        // The difference end - start passes through method_15393 before being scaled by t and
        // added back to start, so t = 0 gives start.
        float delta = class_3532.method_15393(end - start);
        return start + delta * t;
    }

    /** Convert a world-space look-at point into Minecraft (pitch, yaw) coordinates from an eye position. */
    private static class_241 lookAtToRot(class_243 from, class_243 to) {
        // diff points from the camera to the target, and horizontalDist is its length in the x-z
        // plane. Pitch is the negated method_15349 of the y difference against that length; yaw is
        // method_15349 of z against x, converted to degrees and shifted by -90.
        class_243 diff = to.method_1020(from);
        double horizontalDist = Math.sqrt(diff.field_1352 * diff.field_1352 + diff.field_1350 * diff.field_1350);
        float yaw = (float) (class_3532.method_15349(diff.field_1350, diff.field_1352) * (180.0 / Math.PI)) - 90.0F;
        float pitch = (float) -(class_3532.method_15349(diff.field_1351, horizontalDist) * (180.0 / Math.PI));
        return new class_241(pitch, yaw);
    }

    /**
     * FREE and FOLLOW_ORBIT are recomputed on the server every tick; FOLLOW_ENTITY is never ticked
     * here.
     */
    public enum Mode {
        FREE,
        FOLLOW_ORBIT,
        FOLLOW_ENTITY
    }

    /** Look-at target: either an entity (resolved per tick) or a fixed world position. */
    public static final class Facing {
        /**
         * Only the two factories call the private constructor, and each one sets one field and
         * leaves the other null.
         */
        private final UUID entityId;
        private final class_243 position;

        private Facing(UUID entityId, class_243 position) {
            this.entityId = entityId;
            this.position = position;
        }

        public static Facing ofEntity(class_1297 entity) {
            return new Facing(entity.method_5667(), null);
        }

        public static Facing ofPosition(class_243 pos) {
            return new Facing(null, pos);
        }

        class_243 resolve(MinecraftServer server) {
            if (position != null) {
                return position;
            }
            // Scans every level from method_3738 and returns the first match raised by method_5751
            // on y. A null result means the entity was not found, and tickFree then keeps the
            // current rotation.
            for (class_3218 level : server.method_3738()) {
                class_1297 e = level.method_66347(entityId);
                if (e != null) {
                    return e.method_73189().method_1031(0.0, e.method_5751(), 0.0);
                }
            }
            return null;
        }
    }

    /**
     * Holds fields for all three modes at once. Switching mode leaves the other modes' fields in
     * place, which is why the setters null out facing and the orbit target themselves.
     */
    private static final class Session {
        Mode mode;
        /**
         * These defaults give the orbit fallback and sendFixedTransform a transform before the
         * first computation.
         */
        class_243 currentPos = class_243.field_1353;
        class_241 currentRot = new class_241(0.0F, 0.0F);

        // Free-move state
        class_243 startPos;
        class_243 endPos;
        class_241 startRot;
        class_241 endRot;
        Facing facing;
        /**
         * Both are counted in ticks; elapsed only restarts from 0 when setFree or setFollowOrbit
         * is called.
         */
        double durationTicks;
        double elapsedTicks;
        Easing easing = Easing.LINEAR;

        // Follow-orbit state
        UUID orbitTargetEntityId;
        class_243 orbitEntityOffset;
        double orbitViewOffsetX;
        double orbitViewOffsetY;
        class_243 orbitTargetCenterOffset;

        // Follow-entity state
        int followEntityNetworkId;
    }
}
