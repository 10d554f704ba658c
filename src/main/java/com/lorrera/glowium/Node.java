/*
 * A puzzle point with a position and state flags; isIn hit-tests a square of side 2*halfSize
 * centered on the node, including its low edges and excluding its high ones.
 */
package com.lorrera.glowium;

public class Node {
	
    public float x = 0;
    public float y = 0;
    public boolean free = true;
    public boolean mistake = false;
    public boolean selected = false;
    
    public Node(float x, float y) { 
        this.x = x;
        this.y = y;
    }
    
    public boolean isIn(float aX, float aY, float halfSize){
        return
        ((aX >= x - halfSize) &&
        (aX < x + halfSize) &&
        (aY >= y - halfSize) &&
        (aY < y + halfSize));
    }

}
