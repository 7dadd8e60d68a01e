/*
 * A corner label that resizes its enclosing JFrame by dragging. mousePressed records the press
 * point and the frame's current size. mouseDragged recomputes newWidth and newHeight from the drag
 * distance. mouseReleased clamps both to 500..600 pixels and applies them with setSize. The frame
 * is found lazily through SwingUtilities.getWindowAncestor and cast to JFrame, so the label has to
 * be inside a JFrame when it is first pressed or dragged.
 */
package com.raldario.fastsend.gui;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class WindowBottomRightLabel extends JLabel implements MouseListener, MouseMotionListener{

	private static final long serialVersionUID = 1L;
	/**
	 * Drag distance in pixels, along either axis and in either direction, that mouseDragged
	 * compares against.
	 */
	private int offset = 30;
	private Point origin = new Point();
	private Point goal = new Point();
	/**
	 * The size to apply on release. Both start at 500 and are refreshed from the frame on each
	 * press.
	 */
	private int newWidth = 500;
	private int newHeight = 500;
	
	private JFrame frame;
	
	public WindowBottomRightLabel() {
		super(new WindowBottomRightCornerIcon()); 
		this.addMouseListener(this);
		this.addMouseMotionListener(this);
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {}

	@Override
	public void mouseEntered(MouseEvent e) {}

	@Override
	public void mouseExited(MouseEvent e) {}

	@Override
	public void mousePressed(MouseEvent e) {
		// Press point relative to this label; mouseDragged takes it away from the current drag position.
		origin.x = e.getX();
		origin.y = e.getY();		
		// Looked up once and then cached for the rest of the label's life.
		if (frame == null) {
			frame = (JFrame) SwingUtilities.getWindowAncestor(this);
		}
		newWidth = frame.getWidth();
		newHeight = frame.getHeight();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// Clamps each axis to 500..600. A drag ending at 652x480 is applied as 600x500.
		if (newWidth < 500) {
			newWidth = 500;
		}
		
		if (newWidth > 600) {
			newWidth = 600;
		}
		
		if (newHeight < 500) {
			newHeight = 500;
		}
		
		if (newHeight > 600) {
			newHeight = 600;
		}
		
		// The frame is normally looked up on press already
		if (frame == null) {
			frame = (JFrame) SwingUtilities.getWindowAncestor(this);
		}
		
		frame.setSize(newWidth, newHeight);	
		
	
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (frame == null) {
            frame = (JFrame) SwingUtilities.getWindowAncestor(this);
        }
		
		// Both points are relative to the label, and their difference is added to the frame's current
		// size: a press at (4,4) dragged to (10,12) on a 550x550 frame gives 556x558.
		goal.x = e.getX();
        goal.y = e.getY();        
        
        newWidth = frame.getWidth() + goal.x - origin.x;
        newHeight = frame.getHeight() + goal.y - origin.y;
             
        // These checks test the frame's current size, not the newly computed values. While the
        // frame is within 500..600, the computed size passes through unchanged until mouseReleased
        // clamps it.
        if (frame.getWidth() < 500) {
			newWidth = 500;
		}
		
		if (frame.getWidth() > 600) {
			newWidth = 600;
		}
		
		if (frame.getHeight() < 500) {
			newHeight = 500;
		}
		
		if (frame.getHeight() > 600) {
			newHeight = 600;
		}
        
        // True once the pointer is more than offset pixels from the press point along either axis,
        // in either direction.
        if ((goal.x - origin.x) > offset  || (goal.y - origin.y) > offset || (origin.x - goal.x) > offset || (origin.y - goal.y) > offset) {        
			
			if ((newHeight < 600 && newWidth < 600) && (newHeight > 500 || newWidth > 500)) {
	        	
	        	
	        	
	        
	        } else {
	        	
	        }

		} else {
			
		}		
		
	}

	@Override
	public void mouseMoved(MouseEvent e) {}

}
