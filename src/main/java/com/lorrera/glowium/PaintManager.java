/*
 * Builds the Paint objects for target lines, player lines, mistake lines, selected lines and
 * target nodes; each line paint is anti-aliased with round caps and joins, a fixed color, alpha
 * and base stroke width. The fields are public shared objects, so a change to one shows in every
 * drawing that uses it.
 */
package com.lorrera.glowium;

import android.graphics.Color;
import android.graphics.Paint;

public class PaintManager {
	public Paint targetLinesPaint = null;
	public Paint mistakeLinesPaint = null;
	public Paint selectedLinesPaint = null;
	public Paint linesPaint = null;
	public Paint targetNodesPaint = null;

	int freeLineColor = 0;
	int selectedLineColor = 0;
	int completedLineColor = 0;
	int mistakeLineColor = 0;
	
	public PaintManager() {
        freeLineColor = Color.WHITE;
        selectedLineColor = Color.YELLOW;
        completedLineColor = Color.GREEN;
        mistakeLineColor = Color.RED;
        
        targetNodesPaint = new Paint();
        targetNodesPaint.setAlpha(235);
        
		targetLinesPaint = new Paint();
		targetLinesPaint.setAntiAlias(true);
		// Target lines use the free-line color, white.
		targetLinesPaint.setColor(freeLineColor);
		targetLinesPaint.setStrokeCap(Paint.Cap.ROUND);
		targetLinesPaint.setStrokeJoin(Paint.Join.ROUND);
		targetLinesPaint.setStrokeWidth(10);
		targetLinesPaint.setAlpha(230);
		
		linesPaint = new Paint();
		linesPaint.setAntiAlias(true);
		linesPaint.setColor(completedLineColor);
		linesPaint.setStrokeCap(Paint.Cap.ROUND);
		linesPaint.setStrokeJoin(Paint.Join.ROUND);
		linesPaint.setStrokeWidth(7);
		linesPaint.setAlpha(190);
		
		mistakeLinesPaint = new Paint();
		mistakeLinesPaint.setAntiAlias(true);
		mistakeLinesPaint.setColor(mistakeLineColor);
		mistakeLinesPaint.setStrokeCap(Paint.Cap.ROUND);
		mistakeLinesPaint.setStrokeJoin(Paint.Join.ROUND);
		mistakeLinesPaint.setStrokeWidth(4);
		mistakeLinesPaint.setAlpha(200);
		
		selectedLinesPaint = new Paint();
		selectedLinesPaint.setAntiAlias(true);
		selectedLinesPaint.setColor(selectedLineColor);
		selectedLinesPaint.setStrokeCap(Paint.Cap.ROUND);
		selectedLinesPaint.setStrokeJoin(Paint.Join.ROUND);
		selectedLinesPaint.setStrokeWidth(6);
		selectedLinesPaint.setAlpha(170);
	}
	
	/**
	 * Multiplies the current widths, so repeated calls compound: a base of 10 with coeff 1.5
	 * becomes 15, then 22.5. targetNodesPaint is not scaled.
	 */
	public void adjustPaintsSize(float coeff){
		targetLinesPaint.setStrokeWidth( targetLinesPaint.getStrokeWidth() * coeff);
		linesPaint.setStrokeWidth(linesPaint.getStrokeWidth()*coeff);
		mistakeLinesPaint.setStrokeWidth(mistakeLinesPaint.getStrokeWidth()*coeff);
		selectedLinesPaint.setStrokeWidth(selectedLinesPaint.getStrokeWidth()*coeff);
	}
}
