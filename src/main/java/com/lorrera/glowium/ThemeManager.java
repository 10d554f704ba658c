/*
 * Keeps the current theme index and maps it to drawable ids for four node states: selected
 * (yellow), mistake (red), normal (green) and white. All four lists are filled in the same order,
 * so one index picks a matching set of eight. Indices 0 to 3 are fixed themes. Indices 4 to 7 form
 * a group that `nextMemeTheme` cycles through.
 */
package com.lorrera.glowium;

import java.util.ArrayList;

public class ThemeManager {

	/**
	 * Must stay within 0 to 7, or every getter throws `IndexOutOfBoundsException`.
	 */
	public int index = 0;
	ArrayList<Integer> selectedNodes = null;
	ArrayList<Integer> mistakeNodes = null;
	ArrayList<Integer> nodes = null;
	ArrayList<Integer> whiteNodes = null;
	
	public ThemeManager(){
		selectedNodes = new ArrayList<Integer>();
		mistakeNodes = new ArrayList<Integer>();
		nodes = new ArrayList<Integer>();
		whiteNodes = new ArrayList<Integer>();
		
		selectedNodes.add(R.drawable.org_g0_yellow);
		selectedNodes.add(R.drawable.sv_g0_yellow);
		selectedNodes.add(R.drawable.g0_yellow);
		selectedNodes.add(R.drawable.g0_m8_yellow);
		selectedNodes.add(R.drawable.g0_a1_yellow);
		selectedNodes.add(R.drawable.g0_a1_yellow1);
		selectedNodes.add(R.drawable.g0_a1_yellow2);
		selectedNodes.add(R.drawable.g0_a1_yellow3);
		
		mistakeNodes.add(R.drawable.org_g0_red);
		mistakeNodes.add(R.drawable.sv_g0_red);
		mistakeNodes.add(R.drawable.g0_red);
		mistakeNodes.add(R.drawable.g0_m8_red);
		mistakeNodes.add(R.drawable.g0_a1_red);
		mistakeNodes.add(R.drawable.g0_a1_red1);
		mistakeNodes.add(R.drawable.g0_a1_red2);
		mistakeNodes.add(R.drawable.g0_a1_red3);
		
		nodes.add(R.drawable.org_g0_green);
		nodes.add(R.drawable.sv_g0_green);
		nodes.add(R.drawable.g0_green);
		nodes.add(R.drawable.g0_m8_green);
		nodes.add(R.drawable.g0_a1_green);
		nodes.add(R.drawable.g0_a1_green1);
		nodes.add(R.drawable.g0_a1_green2);
		nodes.add(R.drawable.g0_a1_green3);
		
		whiteNodes.add(R.drawable.org_g0_white);
		whiteNodes.add(R.drawable.sv_g0_white);
		whiteNodes.add(R.drawable.g0_white);
		whiteNodes.add(R.drawable.g0_m8_white);
		whiteNodes.add(R.drawable.g0_a1_white);
		whiteNodes.add(R.drawable.g0_a1_white1);
		whiteNodes.add(R.drawable.g0_a1_white2);
		whiteNodes.add(R.drawable.g0_a1_white3);
	}
	
	/**
	 * True only for indices 4, 5, 6 and 7.
	 */
	public boolean isMemeTheme(){
		return ( index>3 && index<8);
	}
	
	/**
	 * Advances only within the 4 to 7 group and wraps around: index 7 becomes 8, which resets to
	 * 4. Outside the group, the index stays as it is.
	 */
	public void nextMemeTheme(){
		if(isMemeTheme()){
			index++;
			if(index>7)
				index=4;
		}
	}
	
	public int getSelectedNodeId(){
		return selectedNodes.get(index);
	}
	
	public int getNodeId(){
		return nodes.get(index);
	}
	
	public int getWhiteNodeId(){
		return whiteNodes.get(index);
	}
	
	public int getMistakeNodeId(){
		return mistakeNodes.get(index);
	}
	
}
