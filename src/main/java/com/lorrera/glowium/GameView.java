/*
 * A custom Android view that draws a puzzle of nodes and connections and sends touch input either
 * to the game engine or to a level-building mode. Each draw first fits the puzzle to the view if
 * that has not been done, loads node bitmaps on first use, then rotates and scales the canvas,
 * paints the target net under the player's net, and restores the canvas. During play, touches go
 * to the engine, and a finished gesture that leaves no errors calls the activity's win handler. In
 * construction, the activity's phase chooses between placing nodes, joining them and recording the
 * player's mixed solution.
 */
package com.lorrera.glowium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class GameView extends View {
	
	/**
	 * Set from outside; onDraw and the touch handlers dereference it, so it must be assigned
	 * before the first draw or touch.
	 */
	public Engine engine = null; 
	
	// Resources
	protected static Bitmap nodeGreen = null;
	protected static Bitmap nodeYellow = null;
	protected static Bitmap nodeWhite = null;
	protected static Bitmap nodeBlue = null;
	protected static Bitmap nodeRed = null;
	protected static Bitmap nodeMagenta = null;

	/**
	 * Role bitmaps that drawing actually uses; configurate fills them from the colour bitmaps
	 * above.
	 */
	Bitmap freeNode = null;
	Bitmap selectedNode = null;
	Bitmap completedNode = null;
	Bitmap mistakeNode = null;
	
	PaintManager paints = null;
	
	GlowiumActivity activity = null;
	/**
	 * Zero means the bitmaps are not loaded yet, which is what makes onDraw call reload once.
	 */
	int halfBitmapSize = 0;
	
	// Current canvas rotation 
	public float canvasRotation = 0;
	/**
	 * Applied after the rotation and scaled about the canvas origin, while the rotation turns
	 * about the view centre.
	 */
	public float canvasScaleX = 1;
	public float canvasScaleY = 1;
	
	
	// Constructor
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		paints = new PaintManager();
		// The view must be inflated by a GlowiumActivity, or this cast throws ClassCastException.
		activity = (GlowiumActivity)context;
	}

	
	// Drawing routine
	@Override
	public void onDraw(Canvas canvas) {
		// Scale screen coordinates to game coordinates 
		scalePuzzlesIfNeeded();
		// Init bitmap size const
		if (halfBitmapSize == 0) {
			reload();
			// Half the width lets bitmaps be centred on node coordinates; a 64-pixel bitmap is
			// drawn at x - 32, y - 32. The same value is handed to the engine.
			halfBitmapSize = nodeGreen.getWidth() / 2;
			engine.halfSize = halfBitmapSize;
		}	
		// Canvas transformation 
		canvas.save();
		canvas.rotate(canvasRotation, getWidth() / 2, getHeight() / 2);
		canvas.scale(canvasScaleX, canvasScaleY);		
		// Draw	target net
		drawTargetLines(canvas);
		drawTargetNodes(canvas);
		// Draw net		
		drawLines(canvas);		
		drawNodes(canvas);
		// Retransform
		canvas.restore(); 
	}
	
	// Loads the node bitmaps and assigns them to their roles
	public void reload() {
		loadRecources(activity);
		configurate();	
	}


	private void scalePuzzlesIfNeeded() {
		// A zero scale marks game data not yet fitted to this view, so node coordinates and paint
		// sizes are adjusted once, using the view's current size.
		if (activity.engine.gameData.scaleX == 0) {
			activity.engine.gameData.adjustScales(getWidth(), getHeight());
			activity.engine.adjustNodesCoords();
			paints.adjustPaintsSize(activity.engine.gameData.scaleX); 
		}		
	}

	
	private void drawNodes(Canvas canvas) {
			synchronized (engine.level.nodes) {
				for (Node n : engine.level.nodes) {
					// Free nodes get no overlay and only show the target bitmap beneath; selection
					// wins over mistake, and anything else is drawn as completed.
					if (n.free == false) {
						Bitmap bitmap = null;
						
						if (n.selected == true) {
							bitmap = selectedNode;
						} else {
							if (n.mistake == true) {
								bitmap = mistakeNode;
							} else {
								bitmap = completedNode;
							}
						}			
						canvas.drawBitmap(bitmap, n.x - halfBitmapSize, n.y - halfBitmapSize, null);						
					}
				}
			}
	}

	
	private void drawTargetNodes(Canvas canvas) {	
		synchronized (engine.level.nodes) {
			for (Node n : engine.level.nodes) {				
				canvas.drawBitmap(freeNode, n.x - halfBitmapSize, n.y - halfBitmapSize, paints.targetNodesPaint);						
			}
		}
	}

	
	private void drawLines(Canvas canvas) {
		synchronized (engine.level.connections) {
			for (Connection c : engine.level.connections) {				
				// Connections store 1-based node positions, so 1 is subtracted before the list
				// lookup.
				Node n1 = engine.level.nodes.get(c.firstNodeIndex - 1);
				Node n2 = engine.level.nodes.get(c.lastNodeIndex - 1);
				
				// Selected wins over mistake, which wins over the plain line paint.
				Paint currentPaint = c.selected? paints.selectedLinesPaint :
					(c.mistake? paints.mistakeLinesPaint : paints.linesPaint);
				
				canvas.drawLine(n1.x, n1.y, 
						n2.x, n2.y,
						currentPaint
						);
			}
		}		
	}

	
	private void drawTargetLines(Canvas canvas) {
		synchronized (engine.level.targetConnections) {
			for (Connection c : engine.level.targetConnections) {				
				Node n1 = engine.level.nodes.get(c.firstNodeIndex - 1);
				Node n2 = engine.level.nodes.get(c.lastNodeIndex - 1);
				
				canvas.drawLine(n1.x, n1.y, 
						n2.x, n2.y,
						paints.targetLinesPaint
						);
			}
		}		
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent event) {
		boolean processed = true;

		// Construction mode skips the won, help and animation checks that block play input.
		if (activity.inConstruction()) { 
			processed = onConstructorTouchEvent(event);
		} else if (!activity.engine.isWon && !activity.helpShown && !activity.animationStarted) {		
			boolean needRedraw = false;			
			
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:			
					if (engine.onTouchDown(event.getX(), event.getY())) {
						invalidate();
					}	
		            break;
		            
				case MotionEvent.ACTION_MOVE:			
					if (engine.onTouchMove(event.getX(), event.getY())) {
						invalidate();
					}						
		            break;
		            
				case MotionEvent.ACTION_UP:			
					needRedraw = engine.onTouchUp(event.getX(), event.getY());
					// The win handler is called after any release that leaves no errors, whether
					// or not a redraw is needed.
					if (!engine.hasErrors) {
						activity.onWin();
					}
					if (needRedraw) {
						invalidate();							
					}	
		            break;
		            
				case MotionEvent.ACTION_CANCEL:			
					needRedraw = engine.onTouchCancel(event.getX(), event.getY());
					if (!engine.hasErrors) {
						activity.onWin();
					}
					if (needRedraw) {
						invalidate();							
					}	
		            break;		            	
			}
		}			
		
        return processed;    
	}		
	
	/**
	 * Holds the first tap of a pending connection across two separate ACTION_DOWN events in phase
	 * 2.
	 */
	Node firstNode = null;
	
	public boolean onConstructorTouchEvent(MotionEvent event) {
		
		// Phases other than 1 to 3 ignore the event, but it is still reported as consumed.
		switch (activity.constructorPhase) {
			case 1:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
						addNode(event.getX(), event.getY());
						invalidate();
				}
				break;
				
			case 2:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {				
					tryAddConnection(event.getX(), event.getY());
					invalidate();
				} 
				break;
				
			case 3:
				// Mix generated conections to create user solution				
				mixPhaseHandler(event);							
				break;		
		}
		
		return true;
	}
	

    /**
     * Compared by reference with engine.lastChange so each new change is added to the solution
     * only once.
     */
    public Connection lastAddedConnection = null;
    
    void mixPhaseHandler(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:			
				if (engine.onTouchDown(event.getX(), event.getY())) {
					invalidate();
				}	
	            break;
	            
			case MotionEvent.ACTION_MOVE:			
				if (engine.onTouchMove(event.getX(), event.getY())) {
					invalidate();
				}						
	            break;
	            
			case MotionEvent.ACTION_UP:				
				boolean needRedraw = engine.onTouchUp(event.getX(), event.getY()); 					
				if (lastAddedConnection != engine.lastChange) {
					lastAddedConnection = engine.lastChange;
					if (lastAddedConnection != null) {
						// A new Connection built from the change is stored, not the engine's own
						// object.
						engine.level.solution.add(new Connection(lastAddedConnection));
					}
				}					
				if (needRedraw) {
					invalidate();
				}	
	            break;
	            
			// A cancelled gesture only redraws and adds nothing to the solution.
			case MotionEvent.ACTION_CANCEL:			
				needRedraw = engine.onTouchCancel(event.getX(), event.getY());
				if (needRedraw) {
					invalidate();
				}	
	            break;		            	
		}	    	
    }
    
    
	void tryAddConnection(float x,  float y) {
		if (firstNode == null) {
			// A tap that hits no node leaves firstNode null, so the next tap starts a new
			// connection.
			firstNode = activity.engine.findNode(x, y);
			if (firstNode != null) {
				firstNode.selected = true;
				firstNode.free = false;
			}
		} else {
			Node lastNode = activity.engine.findNode(x, y);
			// Tapping the first node again, or empty space, does nothing and keeps firstNode
			// selected.
			if ((lastNode != null) && (firstNode != lastNode)) {
				// indexOf plus one matches the 1-based convention; the third node in the list
				// becomes 3.
				int first = activity.engine.level.nodes.indexOf(firstNode) + 1;
				int last = activity.engine.level.nodes.indexOf(lastNode) + 1;
				
				Connection c = new Connection(first, last);
				// A duplicate connection is rejected and firstNode stays selected, so another end
				// can be tapped.
				if (!activity.engine.hasTheSame(c)) {	
					firstNode.selected = false;
					firstNode.free = false;
					lastNode.free = false;				
					// The target net and the player's net get separate Connection objects.
					activity.engine.level.targetConnections.add(c);
					activity.engine.level.connections.add(new Connection(c));
					firstNode = null;
				}
			}
		}
	}


	
	void addNode(float x,  float y) {
		// Nodes keep tap order, and that list position becomes their connection index.
		activity.engine.level.nodes.add(new Node(x, y));
	}


 

	void configurate() {		
		// Needs loadRecources to have run first, or these role fields stay null.
		freeNode = nodeWhite;		
		selectedNode = nodeYellow;				
		completedNode = nodeGreen;
		mistakeNode = nodeRed;				
	}


	protected void loadRecources(Context context) {
		nodeBlue = BitmapFactory.decodeResource(context.getResources(), R.drawable.g0_blue);
		// These four colours come from the theme manager, so calling reload picks up the current
		// theme.
		nodeGreen = BitmapFactory.decodeResource(context.getResources(), activity.themeManager.getNodeId());
		nodeMagenta = BitmapFactory.decodeResource(context.getResources(), R.drawable.g0_magenta);
		nodeRed = BitmapFactory.decodeResource(context.getResources(), activity.themeManager.getMistakeNodeId());
		nodeWhite = BitmapFactory.decodeResource(context.getResources(), activity.themeManager.getWhiteNodeId());
		nodeYellow = BitmapFactory.decodeResource(context.getResources(), activity.themeManager.getSelectedNodeId());
	}			


	
}
