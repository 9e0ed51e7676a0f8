// Stand-in for Minecraft's ResourceKey: two keys are equal when their identifiers are.
package net.minecraft.resources;

/**
 * A typed key naming something, such as a dimension.
 */
public record ResourceKey<T>(Identifier identifier) {
}
