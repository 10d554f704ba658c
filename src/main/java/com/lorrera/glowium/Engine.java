/*
 * Game logic in which the player drags connection endpoints between nodes until the level's
 * connections match its target connections. The constructor loads settings and then calls restart.
 * restart loads the level, scales node coordinates and runs checkAndImprove, which recomputes the
 * free and mistake flags. In a drag, onTouchDown swaps an occupied node for a temporary node at
 * the finger, onTouchMove moves it, and onTouchUp or onTouchCancel reattaches the endpoints and
 * removes the temporary node.
 */
package com.lorrera.glowium;

import android.content.Context;

import java.util.Iterator;

public class Engine{
	
	public Level level = null;
	
	public GameData gameData = null;
	
	/**
	 * Set by checkAndImprove to true while any connection is flagged as a mistake. It starts true
	 * until the first check.
	 */
	public boolean hasErrors = true;
	/**
	 * Hit radius passed to Node.isIn for every touch test.
	 */
	public float halfSize = 0;
	public boolean isWon = false;
	
	Context context = null;
	
	Node selectedNode = null;
	Node lastTappedNode = null;
	
	public Connection lastChange = null;
	
	public Engine(Context context){
		this.context = context;
		level = new Level();
		
		gameData = new GameData(context);
		gameData.loadSettings();
		
		restart();
	}
	
	public void restart(){
		isWon = false;
		level.loadLevel(context, gameData.currentLevel);
		// Scale 0 means the screen size is not yet known, and scales of 1 need no change.
		if(gameData.scaleX != 0 && (gameData.scaleX != 1 || gameData.scaleY != 1)){
			adjustNodesCoords();
		}
		//we use this to know which node is free or not
		checkAndImprove();
	}
	
	/**
	 * True when no connection carries the mistake flag, so it is only meaningful after hasErrors()
	 * has set the flags. An empty connection list gives true.
	 */
	public boolean allTargetsFilled(){
		boolean result = true;
		for(Iterator<Connection> itConnections = level.connections.iterator(); itConnections.hasNext(); ){
			 Connection c = itConnections.next();
			if(c.mistake){
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * The order matters: old flags are cleared, improveNodes sets free flags, hasErrors sets
	 * mistake flags, and allTargetsFilled reads them.
	 */
	public void checkAndImprove() {
		clearMistakes();
		improveNodes();
		hasErrors();
		this.hasErrors = !allTargetsFilled();
	}
	
	/**
	 * GameData sets scaleX to width/320, so on a 640-pixel-wide screen x = 100 becomes 200.
	 * revertNodesCoords divides by the same factors.
	 */
	public void adjustNodesCoords() {
		for(Iterator<Node> itNodes = level.nodes.iterator(); itNodes.hasNext(); ){
			Node n = itNodes.next();
			n.x *= gameData.scaleX;
			n.y *= gameData.scaleY;
		}
	}
	
	public void revertNodesCoords() {
		for(Iterator<Node> itNodes = level.nodes.iterator(); itNodes.hasNext(); ){
			Node n = itNodes.next();
			n.x /= gameData.scaleX;
			n.y /= gameData.scaleY;
		}
	}
	
	/**
	 * Target endpoints are first marked free, then endpoints of the current connections are marked
	 * occupied, so a node in both lists ends up occupied. Nodes in neither list keep their
	 * previous value.
	 */
	public void improveNodes(){
		improveNodes(level.targetConnections.iterator(), true);
		improveNodes(level.connections.iterator(), false);
	}
	
	public void improveNodes(Iterator<Connection> itConnections, boolean value){
		while(itConnections.hasNext()){
			 Connection c = itConnections.next();
			 Node n1 = level.nodes.get(c.firstNodeIndex - 1); //numbers start with 1 have to be shifted
			 Node n2 = level.nodes.get(c.lastNodeIndex - 1);
			 n1.free = value;
			 n2.free = value;
		}
	}
	
	public void clearMistakes(){
		for(Iterator<Node> itNodes = level.nodes.iterator(); itNodes.hasNext(); ){
			Node n = itNodes.next();
			n.mistake = false;
			n.selected = false;
		}
		for(Iterator<Connection> itConnections = level.connections.iterator(); itConnections.hasNext(); ){
			Connection c = itConnections.next();
			c.mistake = false;
			c.selected = false;
		}
	}
	
	protected boolean hasErrorInConnection(Connection c){
		for(Iterator<Connection> itTargetConnections = level.targetConnections.iterator(); itTargetConnections.hasNext(); ){
			Connection tc = itTargetConnections.next();
			if(c.isTheSame(tc)){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * The first pass flags each connection that matches no target, together with its endpoints.
	 * The second pass clears the node flag on every endpoint of a correct connection, so a node
	 * shared with a correct connection is not flagged. The returned value reflects only the last
	 * connection checked; checkAndImprove uses allTargetsFilled instead.
	 */
	public boolean hasErrors(){
		boolean result = false;
		for(Iterator<Connection> itConnections = level.connections.iterator(); itConnections.hasNext(); ){
			Connection c = itConnections.next();
			result = hasErrorInConnection(c);
			if(result){
				Node n1 = level.nodes.get(c.firstNodeIndex - 1);
				Node n2 = level.nodes.get(c.lastNodeIndex - 1);
				c.mistake = true;
				n2.mistake = true;
				n1.mistake = true;
			}
		}
		
		for(Iterator<Connection> itConnections = level.connections.iterator(); itConnections.hasNext(); ){
			Connection c = itConnections.next();
			if(!c.mistake){
				Node n1 = level.nodes.get(c.firstNodeIndex - 1);
				Node n2 = level.nodes.get(c.lastNodeIndex - 1);
				n2.mistake = false;
				n1.mistake = false;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the first node whose hit area contains the point, or null.
	 */
	public Node findNode(float x, float y){
		for (Iterator<Node> itNodes = level.nodes.iterator(); itNodes.hasNext(); ) {
			Node n = itNodes.next();
			if (n.isIn(x, y, halfSize)) {
				return n;
			}
		}
		return null;
	}
	
	/**
	 * Compares against the target connections, not the player's current ones.
	 */
	public boolean hasTheSame(Connection connection){
		 for (Iterator<Connection> itConnections = level.targetConnections.iterator(); itConnections.hasNext(); ) {
			 Connection c = itConnections.next();
			if (c.isTheSame(connection)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Only occupied nodes can be grabbed. A temporary node is appended at the touch point, the
	 * tapped node becomes free, and each connection touching it is repointed to the temporary
	 * node. Because of the else-if, at most one end of each connection is moved. Returns whether a
	 * node was grabbed.
	 */
	public boolean onTouchDown(float x, float y){
		for(Iterator<Node> itNodes = level.nodes.iterator(); itNodes.hasNext(); ){
			Node n = itNodes.next();
			if(n.free){ //only the occupied nodes
				continue;
			}
			if(n.isIn(x, y, halfSize)){
				selectedNode = new Node(x, y);
				selectedNode.selected = true;
				selectedNode.free = false;
				synchronized(level.nodes){
					level.nodes.add(selectedNode);
				}
				
				lastTappedNode = n;
				lastTappedNode.free = true;
				
				for(Iterator<Connection> itConnections = level.connections.iterator(); itConnections.hasNext(); ){
					Connection c = itConnections.next();
					// indexOf is 0-based and connections store 1-based indexes, hence the +1.
					if(c.firstNodeIndex == level.nodes.indexOf(lastTappedNode) + 1){
						c.firstNodeIndex = level.nodes.indexOf(selectedNode) + 1;
						c.selected = true;
					}else if(c.lastNodeIndex == level.nodes.indexOf(lastTappedNode) + 1){
						c.lastNodeIndex = level.nodes.indexOf(selectedNode) + 1;
						c.selected = true;
					}
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Moves the temporary node only while a drag is active, and always reports the event as
	 * handled.
	 */
	public boolean onTouchMove(float x, float y){
		if(selectedNode != null){
			selectedNode.x = x;
			selectedNode.y = y;
		}
		return true;
	}
	
	public boolean onTouchUp(float x, float y){
		onRelease(x, y);
		return true;
	}
	
	public boolean onTouchCancel(float x, float y){
		onRelease(x, y);
		return true;
	}
	
	private void onRelease(float x, float y){
		if(selectedNode != null){
			synchronized(selectedNode){
				// The default target is the original node, so a drop on empty space puts the
				// endpoint back where it was.
				int indexToRelease = level.nodes.indexOf(lastTappedNode);
				
				for(Iterator<Node> itNodes = level.nodes.iterator(); itNodes.hasNext(); ){
					Node n = itNodes.next();
					if(!n.free) continue; //only the free nodes can be used
					if(n.isIn(x, y, halfSize)){	
						// A free node under the finger takes the endpoint, and that node may be
						// the original, since it was freed on touch down. For example, grabbing
						// 1-based node 4 and dropping on node 7 sets lastChange to (7,4).
						lastChange = new Connection(level.nodes.indexOf(n) + 1, indexToRelease + 1);
						indexToRelease = level.nodes.indexOf(n);
						break;
					}
				}
				
				// The temporary node was appended last, so removing it afterwards leaves every
				// other index unchanged.
				for(Iterator<Connection> itConnections = level.connections.iterator(); itConnections.hasNext(); ){
					Connection c = itConnections.next();
					if(c.firstNodeIndex == level.nodes.indexOf(selectedNode) + 1){
						c.firstNodeIndex = indexToRelease + 1;
						c.selected = false;
					}else if(c.lastNodeIndex == level.nodes.indexOf(selectedNode) + 1){
						c.lastNodeIndex = indexToRelease + 1;
						c.selected = false;
					}
				}
				
				synchronized(level.nodes){
					// indexOf returns -1 when lastTappedNode is missing from the list, and then no
					// node is marked occupied.
					if(indexToRelease > -1 && indexToRelease < level.nodes.size())
						level.nodes.get(indexToRelease).free = false;
					level.nodes.remove(selectedNode);
				}
				selectedNode = null;
		
				//we use this to know which node is free or not
				checkAndImprove();
			}
		}	
	}
}
