/*
 * Replays a level's stored solution as synthetic touches: each solution connection becomes a line
 * of integer points between its two nodes, and each tick hands one point to the engine as a touch
 * down, move or up. engine must be set before prepareAnimation, which resets to the first
 * connection; tick is then called repeatedly, moving through points, then through connections,
 * until it clears isAnimating and returns true.
 */
package com.lorrera.glowium;

import android.graphics.Point;

import java.util.ArrayList;

public class HelpAnimationManager {
	
	public Engine engine = null;
	
	ArrayList<Point> points = null;
	
	int animationCounter = 0;
	
	public Point currentPoint = null;

	public boolean isAnimating = false;
	
	int animationPhaseIndex = 0;
	
	// Bresenham line; for steep lines the roles of x and y are swapped
	public void ganarateLinePoints(float originX, float originY, float targetX, float targetY){
		animationCounter = 0;
		points = new ArrayList<Point>();
       
		float dx = Math.abs(originX-targetX); 
		float dy = Math.abs(originY-targetY); 
    
		float x_inc = Math.signum(targetX - originX);
		float y_inc = Math.signum(targetY - originY);
    
		float x = originX; // set x to x1
		float y = originY; // set y to y1
    
		float steep = 0;
    
		if (dy > dx) {
			// Swaps dx and dy without a temporary, so dx is the longer span and sets the loop
			// count.
			dx = dx + dy;
			dy = dx - dy;
			dx = dx - dy;
			steep = 1;
		}
 
		// Get error
		float error = 2*dy - dx;
    
		// Emits dx points from the origin up to but not including the target. Example (0,0) to
		// (3,1): dx 3, dy 1, error starts at -1, giving (0,0), (1,0), (2,1).
		for( float n = 1; n <= dx; n=n+1){
			Point p = new Point((int)x,(int)y);
			points.add(p);
        
			if (error >= 0)
			{
				if (steep == 1){
					x = x + x_inc;
				}
				else{
					y = y + y_inc;
				}
				error -= 2*dx;
			}
 
			if (steep == 1){
				y = y + y_inc;
			}
			else{
				x = x + x_inc;
			}
			error += 2*dy;
		}
		
		if (points.size() > 0){
			currentPoint = points.get(0);
		}
	}
	
	public void next(){
		if (animationCounter < points.size()){
			currentPoint = points.get(animationCounter);
			animationCounter ++;
		}
	}
	
	public boolean isFirstOfLine(){
		return animationCounter == 0;
	}
	
	public boolean isLastOfLine(){
		return animationCounter == points.size()-1;
	}
	
	public boolean tick(){
		boolean finalize = false;
		if (!isLastOfLine()){
			if (isFirstOfLine()){
				engine.onTouchDown(currentPoint.x, currentPoint.y);
			}
			else{
				engine.onTouchMove(currentPoint.x, currentPoint.y);
			}
			next();
		}
		else{
			// Reached once animationCounter equals size minus one, so the touch up goes to the
			// point next() last set.
			engine.onTouchUp(currentPoint.x, currentPoint.y);
			animationPhaseIndex++;
			if (animationPhaseIndex < engine.level.solution.size()){
	        		preparePhase();
			}
			else{
				isAnimating = false;
				finalize = true;
			}
		}
		return finalize;
	}

	
	void preparePhase() {
		Connection c = engine.level.solution.get(animationPhaseIndex);
		// Connection node numbers are 1-based, matching the numbering Level writes.
		Node n1 = engine.level.nodes.get(c.firstNodeIndex-1);
		Node n2 = engine.level.nodes.get(c.lastNodeIndex-1);
		ganarateLinePoints(n1.x, n1.y, n2.x, n2.y);
	}
	
	void prepareAnimation(){
		animationPhaseIndex = 0;
		isAnimating = true;
		preparePhase();
	}


	
}
