/*
 * Maps each Bedrock ease type to a curve running from 0 at t = 0 to 1 at t = 1. apply reads the
 * constant's own name: the text after the last underscore picks a base in curve, and an OUT_ or
 * IN_OUT_ prefix reflects that curve. LINEAR and SPRING have no underscore, so their whole name is
 * the key, and LINEAR falls to the default t.
 */
package com.zaldaren.cameracommand.camera;

import java.util.Locale;

/** Bedrock's ease types, each from 0 at t = 0 to 1 at t = 1. OUT_ and IN_OUT_ mirror the IN_ curve. */
public enum Easing {
    LINEAR, SPRING,
    IN_QUAD, OUT_QUAD, IN_OUT_QUAD, IN_CUBIC, OUT_CUBIC, IN_OUT_CUBIC,
    IN_QUART, OUT_QUART, IN_OUT_QUART, IN_QUINT, OUT_QUINT, IN_OUT_QUINT,
    IN_SINE, OUT_SINE, IN_OUT_SINE, IN_EXPO, OUT_EXPO, IN_OUT_EXPO,
    IN_CIRC, OUT_CIRC, IN_OUT_CIRC, IN_BOUNCE, OUT_BOUNCE, IN_OUT_BOUNCE,
    IN_BACK, OUT_BACK, IN_OUT_BACK, IN_ELASTIC, OUT_ELASTIC, IN_OUT_ELASTIC;

    /**
     * For example, IN_OUT_SINE gives in_out_sine. Locale.ROOT keeps the lowercasing the same under
     * every system locale.
     */
    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    /** Null when no type has this id. */
    public static Easing fromId(String id) {
        for (Easing easing : values()) {
            // A null id matches nothing, so it also gives null.
            if (easing.id().equals(id)) {
                return easing;
            }
        }
        return null;
    }

    public double apply(double t) {
        String curve = name().substring(name().lastIndexOf('_') + 1);
        if (name().startsWith("IN_OUT_")) {
            // IN_OUT_CUBIC at t = 0.25 gives in(CUBIC, 0.5) = 0.125, halved to 0.0625; at t = 0.75
            // it gives 1 − 0.125 / 2 = 0.9375.
            return t < 0.5 ? in(curve, 2 * t) / 2 : 1 - in(curve, 2 - 2 * t) / 2;
        }
        // OUT_QUAD at 0.5 gives 1 − 0.5² = 0.75.
        return name().startsWith("OUT_") ? 1 - in(curve, 1 - t) : in(curve, t);
    }

    private static double in(String curve, double t) {
        return switch (curve) {
            case "SPRING" -> 1 - Math.cos(4.5 * Math.PI * t) * Math.exp(-6 * t);
            case "QUAD" -> t * t;
            case "CUBIC" -> t * t * t;
            case "QUART" -> Math.pow(t, 4);
            case "QUINT" -> Math.pow(t, 5);
            case "SINE" -> 1 - Math.cos(t * Math.PI / 2);
            // Pinned to 0 because 2^(10·0 − 10) is small but not 0.
            case "EXPO" -> t == 0 ? 0 : Math.pow(2, 10 * t - 10);
            case "CIRC" -> 1 - Math.sqrt(1 - t * t);
            // The usual bounce formula is the out curve, so the in curve plays it backwards.
            case "BOUNCE" -> 1 - bounceOut(1 - t);
            case "BACK" -> 2.70158 * t * t * t - 1.70158 * t * t;
            case "ELASTIC" -> t == 0 || t == 1 ? t : -Math.pow(2, 10 * t - 10) * Math.sin((10 * t - 10.75) * 2 * Math.PI / 3);
            default -> t;
        };
    }

    private static double bounceOut(double t) {
        if (t < 1 / 2.75) {
            return 7.5625 * t * t;
        } else if (t < 2 / 2.75) {
            return 7.5625 * Math.pow(t - 1.5 / 2.75, 2) + 0.75;
        } else if (t < 2.5 / 2.75) {
            return 7.5625 * Math.pow(t - 2.25 / 2.75, 2) + 0.9375;
        }
        return 7.5625 * Math.pow(t - 2.625 / 2.75, 2) + 0.984375;
    }
}
