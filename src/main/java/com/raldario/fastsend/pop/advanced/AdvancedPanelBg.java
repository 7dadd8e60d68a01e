package com.raldario.fastsend.pop.advanced;

import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.translatable.FFJPanel;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Background panel for the advanced settings pop panel, painting the top background image and the bottom bar.
 */
public class AdvancedPanelBg extends FFJPanel {
  
  private static final long serialVersionUID = 1L;
  
  private BufferedImage   backgroungImage = null;
  private BufferedImage   bottomBar = null;
  
  /**
   * Creates an instance of {@code AdvancedPanelBg}.
   *
   */
  public AdvancedPanelBg() {
    // try to read images
    try {
      // Both images stay null if the first read throws, because the second read is skipped.
      backgroungImage = ImageIO.read(MainFastSend.class.getResource("images/background_top.png"));
      bottomBar = ImageIO.read(MainFastSend.class.getResource("images/bar.png"));
    } catch (IOException e) {
      MainFastSend.getLog().error("Error with fastsend bottom bar", e);
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    g.drawImage(backgroungImage, 0, 0, this.getWidth(), this.getHeight(), this);
    // The bar is drawn from 16 px above the bottom edge with a height of 26, so its lower 10 px
    // fall outside the panel; at a height of 240 it spans y=224..250 and only 224..240 shows.
    g.drawImage(bottomBar, 0, this.getHeight() - 16, this.getWidth(), 26, this);
  }
}
