/*
 * Supplies a pair of int values through two separate getters.
 */
package net.mivorio.dev24266.app216326;

public interface IntPairSource<T>
{
	int getFirst();
	int getSecond();
}
