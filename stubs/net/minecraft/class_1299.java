// Stand-in for Minecraft's EntityType, only passed along.
package net.minecraft;

public class class_1299<T> {}
