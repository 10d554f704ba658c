/*
 * Undirected link between two nodes. It holds 1-based indexes into the level's node list, plus
 * mistake and selected flags that Engine sets.
 */
package com.lorrera.glowium;

public class Connection {
	public int firstNodeIndex = 0;
	public int lastNodeIndex = 0;
	
	public boolean mistake = false;
	public boolean selected = false;
	
	public Connection(int first, int last){
		firstNodeIndex = first;
		lastNodeIndex = last;
	}
	
	/**
	 * Copies only the indexes; mistake and selected start false.
	 */
	public Connection(Connection c){
		firstNodeIndex = c.firstNodeIndex;
		lastNodeIndex = c.lastNodeIndex;
	}
	
	/**
	 * Direction is ignored, so (2,5) matches (5,2).
	 */
	public boolean isTheSame(Connection c){
		return (
				(c.firstNodeIndex == firstNodeIndex && c.lastNodeIndex == lastNodeIndex) ||
				(c.firstNodeIndex == lastNodeIndex && c.lastNodeIndex == firstNodeIndex)
				);
	}
}
