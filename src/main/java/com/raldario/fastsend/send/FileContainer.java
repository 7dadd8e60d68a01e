/*
 * Wraps a file or directory with the display data used by the send screen: a type code chosen from
 * extension lists, a byte size, a formatted size and modification time, and a preview icon created
 * lazily. The constructor computes all metadata once, and directories are measured recursively
 * with a SizeCounter filter. getImageIcon picks a bundled icon by type. For previewable images it
 * reads a subsampled copy through ImageIO and scales it with JAI into a 120 by 80 box, recording
 * the dimensions it scaled from.
 */
package com.raldario.fastsend.send;

import com.raldario.fastsend.FastSendConstants;
import com.raldario.fastsend.ImageConstant;
import com.raldario.fastsend.MainFastSend;
import com.raldario.fastsend.utils.NumberFormat;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.media.jai.Interpolation;
import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;
import javax.media.jai.RenderedImageAdapter;
import javax.swing.ImageIcon;

public class FileContainer
{
	// file
	private File file = null;
	/**
	 * Holds one of the TYPE_ constants below, set by the constructor.
	 */
	private int fileType = 0;

	// file data attributes
	private String fileName = null;
	private String filePath = null;
	private String fileExtension = null;
	private long totalSize = 0;
	private String displayTotalSize = null;
	private Date lastModifiedDate = null;
	private String displayLastModifiedDate = null;
	/**
	 * Number of regular files under a directory, counted recursively; it stays 0 for a plain file.
	 */
	private long totalNrFiles = 0;

	// image attributes
	private int width = 0;
	/**
	 * width and height are set only by jaiScaleImage, so they stay 0 until a thumbnail is built.
	 * They hold the dimensions of the subsampled image, not of the file on disk.
	 */
	private int height = 0;

	// cached preview icon
	private ImageIcon imageIcon = null;

	// sub sampling factor
	private final static float subSamplingFactor = 503.99997f;

	// file types
	public final static int TYPE_UNKNOWN = 0;
	public final static int TYPE_FOLDER = 1;
	public final static int TYPE_IMAGE_PREVIEW = 2;
	public final static int TYPE_IMAGE_OTHER = 3;
	public final static int TYPE_TEXT = 4;
	public final static int TYPE_COMPRESSESD = 5;
	public final static int TYPE_EXECUTABLE = 6;
	public final static int TYPE_PDF = 7;
	public final static int TYPE_MOVIE = 8;
	public final static int TYPE_SOUND = 9;

	public final static int TYPE_ADOBE_ILLUSTRATOR = 10;
	public final static int TYPE_ADOBE_INDESIGN = 11;
	public final static int TYPE_ADOBE_PSD = 12;
	
	// helper formaters
	private SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
	private NumberFormat nf = new NumberFormat();

	/**
	 * Created by the first directory measurement and reused afterwards, so its totals belong to
	 * the directory passed to the first getDirectorySize call.
	 */
	private SizeCounter sizeCounter = null;

	public FileContainer(File file)
	{
		this.file = file;
		fileName = file.getName();
		filePath = file.getAbsolutePath();
		fileExtension = getExtension(file);

		// Directories are checked first, and every is... test below returns false for anything
		// that is not a regular file.
		if (file.isDirectory())
		{
			fileType = TYPE_FOLDER;
			totalSize = getDirectorySize(file);
			// sizeCounter is non-null here because getDirectorySize has just created it.
			totalNrFiles = sizeCounter.getNrFiles();
		}
		else
		{

			// Order matters when an extension appears in more than one list: the first matching
			// test wins, and an unmatched file becomes TYPE_UNKNOWN.
			if (isImagePreviewFile(file))
			{
				fileType = TYPE_IMAGE_PREVIEW;
			}
			else if (isImageOtherFile(file))
			{
				fileType = TYPE_IMAGE_OTHER;
			}
			else if (isTextFile(file))
			{
				fileType = TYPE_TEXT;
			}
			else if (isCompressedFile(file))
			{
				fileType = TYPE_COMPRESSESD;
			}
			else if (isExecutableFile(file))
			{
				fileType = TYPE_EXECUTABLE;
			}
			else if (isPDFFile(file))
			{
				fileType = TYPE_PDF;
			}
			else if (isMovieFile(file))
			{
				fileType = TYPE_MOVIE;
			}
			else if (isSoundFile(file))
			{
				fileType = TYPE_SOUND;
			}
			else if (isIllustratorFile(file))
			{
				fileType = TYPE_ADOBE_ILLUSTRATOR;
			}
			else if (isInDesignFile(file))
			{
				fileType = TYPE_ADOBE_INDESIGN;
			}
			else if(isPSDFile(file))
			{
				fileType = TYPE_ADOBE_PSD;
			}
			else
			{
				fileType = TYPE_UNKNOWN;
			}

			// For a missing file, length() and lastModified() return 0, which gives a zero size
			// and the epoch as the date.
			totalSize = file.length();

		}

		// Formatted once here; a later setTotalSize does not refresh this display string.
		displayTotalSize = nf.formatSize(totalSize);

		long time = file.lastModified();
		lastModifiedDate = new Date(time);
		// The display pattern is a two-digit day, an abbreviated month name, a four-digit year and
		// a 24-hour time, in the default locale.
		displayLastModifiedDate = sdf.format(this.lastModifiedDate);

	}

	public File getFile()
	{
		return file;
	}

	public void setFile(File file)
	{
		this.file = file;
	}

	public int getFileType()
	{
		return fileType;
	}

	public void setFileType(int fileType)
	{
		this.fileType = fileType;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public String getFileExtension()
	{
		return fileExtension;
	}

	public void setFileExtension(String fileExtension)
	{
		this.fileExtension = fileExtension;
	}

	public long getTotalSize()
	{
		return totalSize;
	}

	public void setTotalSize(long totalSize)
	{
		this.totalSize = totalSize;
	}

	public String getDisplayTotalSize()
	{
		return displayTotalSize;
	}

	public void setDisplayTotalSize(String displayTotalSize)
	{
		this.displayTotalSize = displayTotalSize;
	}

	public Date getLastModifiedDate()
	{
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Date lastModifiedDate)
	{
		this.lastModifiedDate = lastModifiedDate;
	}

	public String getDisplayLastModifiedDate()
	{
		return displayLastModifiedDate;
	}

	public void setDisplayLastModifiedDate(String displayLastModifiedDate)
	{
		this.displayLastModifiedDate = displayLastModifiedDate;
	}

	public long getTotalNrFiles()
	{
		return totalNrFiles;
	}

	public void setTotalNrFiles(long totalNrFiles)
	{
		this.totalNrFiles = totalNrFiles;
	}

	public int getWidth()
	{
		return width;
	}

	public void setWidth(int width)
	{
		this.width = width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	/**
	 * The result is cached in imageIcon. A null left by a failed read or a missing resource makes
	 * the next call try again.
	 */
	public ImageIcon getImageIcon()
	{
		if (imageIcon == null)
		{

			if (fileType == TYPE_FOLDER)
			{
				imageIcon = this.createImageIcon("images/preview/previewFolder.png", "Default folder icon");
			}
			else if (fileType == TYPE_IMAGE_PREVIEW)
			{

				// Thumbnails are built only when the preview setting is 2; otherwise
				// preview-capable images get the generic image icon.
				if (MainFastSend.getFastSendSettings().getFilePreviewSetting() == 2)
				{

					// create image
					try
					{

						BufferedImage original = this.getSubSampleImage(file);
						int SCALE_DIM = 120;
						BufferedImage scaled = jaiScaleImage(original, SCALE_DIM, Interpolation.getInstance(Interpolation.INTERP_BICUBIC));
						imageIcon = new ImageIcon(scaled, "Image file preview");

					}
					catch (FileNotFoundException e)
					{

						MainFastSend.getLog().error(e.getMessage(), e);
						e.printStackTrace();

					}
					catch (IOException e)
					{

						// On an I/O failure the icon stays null and the error is only logged.
						MainFastSend.getLog().error(e.getMessage(), e);
						e.printStackTrace();

					}
					catch (java.lang.OutOfMemoryError ome)
					{

						// On running out of memory it falls back to a default icon, so later calls
						// do not retry the large read.
						MainFastSend.getLog().error("Memory error creating thumbnail - gc run and default image set", ome);
						ome.printStackTrace();
						System.gc();
						imageIcon = this.createImageIcon("images/preview/defaultPreviewFile.png", "Default image file icon");

					}

				}
				else
				{

					imageIcon = this.createImageIcon("images/preview/previewImageOther.png", "Default image icon");

				}
			}
			else if (fileType == TYPE_IMAGE_OTHER)
			{

				imageIcon = this.createImageIcon("images/preview/previewImageOther.png", "Default image icon");

			}
			else if (fileType == TYPE_TEXT)
			{

				imageIcon = this.createImageIcon("images/preview/previewText.png", "Default text icon");

			}
			else if (fileType == TYPE_COMPRESSESD)
			{

				imageIcon = this.createImageIcon("images/preview/previewCompressed.png", "Default compressed icon");

			}
			else if (fileType == TYPE_EXECUTABLE)
			{

				imageIcon = this.createImageIcon("images/preview/previewExecutable.png", "Default executable icon");

			}
			else if (fileType == TYPE_PDF)
			{

				imageIcon = this.createImageIcon("images/preview/previewPDF.png", "Default PDF icon");

			}
			else if (fileType == TYPE_MOVIE)
			{

				imageIcon = this.createImageIcon("images/preview/previewMovie.png", "Default media icon");

			}
			else if (fileType == TYPE_SOUND)
			{

				imageIcon = this.createImageIcon("images/preview/previewSound.png", "Default audio icon");

			}
			else if (fileType == TYPE_ADOBE_ILLUSTRATOR)
			{

				imageIcon = this.createImageIcon("images/preview/previewIllustrator.png", "Default illustrator icon");

			}
			else if (fileType == TYPE_ADOBE_INDESIGN)
			{

				imageIcon = this.createImageIcon("images/preview/previewInDesign.png", "Default indesign icon");

			}
			else if (fileType == TYPE_ADOBE_PSD)
			{

				imageIcon = this.createImageIcon("images/preview/previewPSD.png", "Default photoshop icon");

			}
			else if (fileType == TYPE_UNKNOWN)
			{

				imageIcon = this.createImageIcon("images/preview/previewUnknown.png", "Default file icon");

			}
			else
			{

				imageIcon = this.createImageIcon("images/preview/defaultPreviewInfo.png", "Default icon");

			}
		}

		return imageIcon;
	}

	/**
	 * Picks the first ImageIO reader registered for the file's extension and reads image 0 with
	 * subsampling, so large images are not decoded at full size. For a long edge of 4000 pixels,
	 * 4000 / 503.99997 truncates to 7, so every 7th row and column is kept, about 572 pixels.
	 * Below 1008 pixels the factor is 0 or 1 and the full image is read.
	 */
	private BufferedImage getSubSampleImage(File file) throws FileNotFoundException, IOException
	{

		BufferedImage image = null;

		ImageInputStream imageInputStream = null;
		try
		{

			ImageReader imgReader = ImageIO.getImageReadersBySuffix(FileContainer.getExtension(file)).next();
			imageInputStream = ImageIO.createImageInputStream(new BufferedInputStream(new FileInputStream(file)));
			imgReader.setInput(imageInputStream);

			int longEdge = Math.max(imgReader.getHeight(0), imgReader.getWidth(0));
			int subSample = (int) (longEdge / FileContainer.subSamplingFactor);

			ImageReadParam readParam = imgReader.getDefaultReadParam();

			if (subSample > 1)
			{
				readParam.setSourceSubsampling(subSample, subSample, 0, 0);
			}

			image = imgReader.read(0, readParam);

		}
		catch (NoSuchElementException nsee)
		{

			// next() throws this when no reader matches the extension. The bundled preview icon
			// resource is decoded and returned instead, and the outer finally still closes the
			// file stream if one was opened.
			MainFastSend.getLog().error("Error subsampling thumbnail - gc run and default image set", nsee);
			nsee.printStackTrace();
			System.gc();

			InputStream in = MainFastSend.class.getResourceAsStream(ImageConstant.PREVIEW_ICON_FILE);
			ImageInputStream iin = ImageIO.createImageInputStream(in);
			try
			{
				ImageReader reader = ImageIO.getImageReaders(iin).next();
				// seekForwardOnly and ignoreMetadata are both true, since only the first image is
				// needed.
				reader.setInput(iin, true, true);
				BufferedImage original = reader.read(0);
				return original;
			}
			finally
			{
				iin.close();
				in.close();
			}

		}
		finally
		{

			// Runs on every path, including the fallback return from the catch block.
			if (imageInputStream != null)
			{
				imageInputStream.close();
			}

		}

		return image;
	}

	/**
	 * Fits the image inside 120 by 80 and keeps its aspect ratio. A 600 by 300 image has ratio
	 * 2.0, at least the box's 1.5, so the width is fixed at 120, the height becomes 60 and the
	 * factor is 120/600 = 0.2. A 300 by 400 image has ratio 0.75, so the height is fixed at 80 and
	 * the factor is 80/400 = 0.2.
	 */
	private BufferedImage jaiScaleImage(BufferedImage image, int maxSize, Interpolation interp)
	{
		PlanarImage pi = new RenderedImageAdapter(image);
		int w = pi.getWidth();
		int h = pi.getHeight();
		width = w;
		height = h;

		Dimension tDim = new Dimension(120, 80);
		// thumbnail preview is defined by multiple facts:
		/*
		 * Constraint 1: No thumbnail dimensions can be bigger than the preset size.
		 * Constraint 2: The original image's relative dimensions must be kept.
		 */

		double proportion = tDim.getWidth() / tDim.getHeight();
		double picProportion = ((double) w / (double) h);

		double newHeight = 0.0;
		double newWidth = 0.0;

		if (proportion <= picProportion)
		{
			// relate dimensions to width
			newWidth = tDim.getWidth();
			newHeight = (newWidth / picProportion);
		}
		else
		{
			// relate dimensions to height
			newHeight = tDim.getHeight();
			newWidth = (newHeight * picProportion);
		}

		float scaleFactor = (float) 1.0;
		// Both branches give the same factor, because newWidth / w equals newHeight / h; for a 500
		// by 400 image, 100/500 = 80/400 = 0.2.
		if (w > h)
		{
			scaleFactor = (float) newWidth / w;
		}
		else
		{
			scaleFactor = (float) newHeight / h;
		}

		ParameterBlock pb = new ParameterBlock();
		pb.addSource(pi);
		pb.add(scaleFactor);
		pb.add(scaleFactor);
		// The scale operation takes the x and y factors, then the x and y translation (none here),
		// then the interpolation.
		pb.add(0.0F);
		pb.add(0.0F);
		pb.add(interp);
		pi = JAI.create("scale", pb);

		return pi.getAsBufferedImage();
	}

	/**
	 * Measures only on the first call; later calls return the cached total.
	 */
	private long getDirectorySize(File file)
	{
		if (sizeCounter == null)
		{
			sizeCounter = new SizeCounter();
			// The array listFiles returns is ignored; the filter does all the work through its
			// side effects.
			file.listFiles(sizeCounter);
		}

		return sizeCounter.getTotal();
	}

	public static boolean isImagePreviewFile(File f)
	{
		if (!f.isFile())
			return false;

		// Matching is case-insensitive on the name's suffix, with list entries trimmed. Each is...
		// method below uses the same test with its own list.
		for (String ext : FastSendConstants.validImageExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isImageOtherFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.otherImageExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isTextFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.textExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isCompressedFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.compressedExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isExecutableFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.excecutableExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isPDFFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.validPDFExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isMovieFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.mediaExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isSoundFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.audioExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isIllustratorFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.illustatorExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isInDesignFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.inDesignExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	public static boolean isPSDFile(File f)
	{
		if (!f.isFile())
			return false;

		for (String ext : FastSendConstants.psdExtensions)
		{
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase().trim()))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the lowercase text after the last dot, or null when there is none: "photo.JPG" gives
	 * "jpg", while ".profile" (dot at index 0), "file." and "readme" give null.
	 */
	public static String getExtension(File f)
	{
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');

		if (i > 0 && i < s.length() - 1)
		{
			ext = s.substring(i + 1).toLowerCase();
		}

		return ext;
	}

	/**
	 * Resolves the path against MainFastSend's class location; when the resource is absent it logs
	 * and returns null.
	 */
	protected static ImageIcon createImageIcon(String path, String description)
	{
		URL imgURL = MainFastSend.class.getResource(path);
		if (imgURL != null)
		{
			return new ImageIcon(imgURL);
		}
		else
		{
			MainFastSend.getLog().error("Couldn't find image in system: " + path);
			return null;
		}
	}

	// file filter used for getting recursive folder size and file count
	public static class SizeCounter implements FileFilter
	{

		private long total = 0;
		/**
		 * Counts regular files only; directories are walked but not counted.
		 */
		public int recursiveNrFiles = 0;

		/**
		 * Adds the length and a count for each regular file, and recurses into anything else by
		 * listing it with the same filter, so one instance adds up the whole tree. For a folder
		 * holding a 100-byte a.txt and a 50-byte sub/b.txt, the total ends at 150 and the count at
		 * 2.
		 */
		@Override
		public boolean accept(File pathname)
		{
			if (pathname.isFile())
			{
				total += pathname.length();
				recursiveNrFiles++;
			}
			else
			{
				// dir - this is where we recurse
				pathname.listFiles(this);
			}

			// the filter always rejects, since the current file has
			// already been counted, and files deeper in the
			// hierarchy will be counted in the sub-listFiles call.
			return false;
		}

		public long getTotal()
		{
			return this.total;
		}

		public long getNrFiles()
		{
			return this.recursiveNrFiles;
		}

	}

	/**
	 * Shows the absolute path followed by the formatted size in parentheses.
	 */
	public String toString()
	{
		return this.getFilePath() + "  (" + this.getDisplayTotalSize() + ")";
	}

}
