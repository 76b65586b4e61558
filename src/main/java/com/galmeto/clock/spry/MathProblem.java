package com.galmeto.clock.spry;

/** Held by the alert screen, which uses none of it yet. */
public class MathProblem {
}
