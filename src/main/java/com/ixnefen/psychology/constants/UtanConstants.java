package com.ixnefen.psychology.constants;

import android.os.Environment;

import com.ixnefen.psychology.R;

public class UtanConstants
{
	public static int SCREENWIDTH;

	public static int SCREENHEIGHT;

	/** the app's folder on the SD card */
	public static String SAVEFOLDER = Environment.getExternalStorageDirectory().getPath() + "/utanpsychology/";

	public static String chat_img_folder = SAVEFOLDER + "chat/";

	public static String consult_img_folder = SAVEFOLDER + "consult/";

	public static String avater_img_folder = SAVEFOLDER + "avater/";

	public static String mimi_img_folder = SAVEFOLDER + "mimi/";

	public static String course_img_folder = SAVEFOLDER + "course/";

	/** pictures the user saves */
	public static String save = SAVEFOLDER + "save/";

	/** the plaza cards' backgrounds, indexed by the server's colorNum */
	public static int[] SQUAREBGS = { R.drawable.squarebg1, R.drawable.squarebg2, R.drawable.squarebg3,
			R.drawable.squarebg4, R.drawable.squarebg5, R.drawable.squarebg6 };
}
