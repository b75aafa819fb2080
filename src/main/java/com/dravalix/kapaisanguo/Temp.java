package com.dravalix.kapaisanguo;

import android.util.Log;

import com.funcell123.packplugin.Funcell123Plugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copies one asset file into the per-platform resource folder on external storage. It runs on the
 * copy thread pool.
 */
public class Temp implements Runnable{
	String m_sdcard_root = "/kapai/";
	String m_resource_path = "/Resources/";
	String m_to;
	String m_from;
	
	/**
	 * The file argument is a list line starting with a separator. The leading character is dropped
	 * to form the asset name.
	 */
	public Temp( String file )
	{
		super();
		String to = kapai.sdcardPath + m_sdcard_root + "/" + Funcell123Plugin.getPlatformName() + m_resource_path + file;
		if( !new File( to ).getParentFile().exists() )
			new File( to ).getParentFile().mkdirs();
		
		m_to = to;
		m_from = file.substring(1);
	}
	
	@Override
	public void run() {
		// Once any copy has failed, the remaining queued copies are skipped.
		if( kapai.s_isFail == false )
		{
			try (InputStream in = kapai.context.getAssets().open( m_from );
				FileOutputStream fos = new FileOutputStream( m_to )) {

				int len = 0;
				byte buf[] = new byte[1024];

				while ((len = in.read(buf)) != -1) {
					fos.write(buf, 0, len);
				}

				Log.e("KaPai", "CopyFile Success:  " + m_from);
			} catch (Exception e) {
				kapai.CheckFailReason();
			}
			// Counts every attempted file, including failed ones. With s_total 200, the 50th file
			// gives 25. The counter is shared between pool threads, so it is updated under a lock.
			synchronized (kapai.class) {
				kapai.s_percent = ++kapai.s_count * 100 / kapai.s_total;
			}
		}
	}

}
