/*
 * Empty abstract type that the effect parameter classes extend; it declares no members.
 */
package com.pririra.beautycamera.beautify.entity;

public abstract class EffectBase {
}
