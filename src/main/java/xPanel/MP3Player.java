package xPanel;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javazoom.jl.player.Player;

/**
 * MP3Player zum Abspielen von MP3-Musik.
 */
public class MP3Player
{
	private Player player;
	private ByteArrayInputStream bais = null;
	private boolean loop;
	private volatile boolean active;


	/**
	 * Lädt die MP3-Daten; die Wiedergabe beginnt erst mit <b>play</b>.
	 */
	public MP3Player(String filename, Class clazz)
	{
		this(filename);
	}


	/**
	 * Lädt die MP3-Daten; die Wiedergabe beginnt erst mit <b>play</b>.
	 */
	public MP3Player(String filename)
	{
		for(StackTraceElement trace : new Throwable().getStackTrace())
		{
			if(!trace.getClassName().startsWith("xPanel."))
			{
				try
				{
					Class<?> c = Class.forName(trace.getClassName());
					InputStream is = c.getResourceAsStream(filename);
					if(is == null)
						break;
					init(is);
					return;
				}
				catch(ClassNotFoundException e)
				{}
			}
		}
		try
		{
			File f = new File(filename);
			if(f.canRead())
				init(new FileInputStream(filename));
		}
		catch(Exception e)
		{}
	}


	/**
	 * Lädt die MP3-Daten; die Wiedergabe beginnt erst mit <b>play</b>.
	 */
	public MP3Player(URL url)
	{
		try
		{
			init(url.openStream());
		}
		catch(Exception e)
		{}
	}


	private void init(InputStream is)
	{
		if(is != null)
		{
			try
			{
				byte[] buffer = new byte[100000];
				int off = 0;
				while(true)
				{
					try
					{
						int max = buffer.length - off;
						int n = is.read(buffer, off, max);
						if(n == -1)
						{
							is.close();
							buffer = Arrays.copyOf(buffer, off);
							break;
						}
						if(n == 0)
						{
							try
							{
								is.wait(10);
							}
							catch(Exception e)
							{}
							continue;
						}
						if(n < max)
							off += n;
						else
						{
							buffer = Arrays.copyOf(buffer, buffer.length + 100000);
							off += n;
						}
					}
					catch(IOException ex)
					{
						is.close();
						bais = null;
						ex.printStackTrace();
						return;
					}
				}
				bais = new ByteArrayInputStream(buffer);
				bais.mark(0);
				player = null;
				active = false;
			}
			catch(IOException ex)
			{
				ex.printStackTrace();
				bais = null;
			}
		}
	}


	/**
	 * Liefert die Position der Wiedergabe vom Player, -1 wenn noch kein Player existiert.
	 */
	public int position()
	{
		return (player != null ? player.getPosition() : -1);
	}


	/**
	 * Die MP3-Datei wird abgespielt. Diese Methode blockiert diesen Thread nicht.
	 *
	 * @param startLoop true: die Wiedergabe wird wiederholt
	 */
	public void play(boolean startLoop)
	{
		if(bais != null && !active)
		{
			active = true;
			if(player != null)
			{
				loop = false;
				player.close();
			}
			try
			{
				Thread.sleep(10);
			}
			catch(InterruptedException e1)
			{}
			loop = startLoop;

			// nun beginnt tatsächlich die Wiedergabe
			new Thread()
			{
				@Override
				public void run()
				{
					do
					{
						bais.reset();
						try
						{
							player = new Player(bais);
							try
							{
								player.play();
							}
							catch(Exception e)
							{
								e.printStackTrace();
								bais = null;
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
							bais = null;
						}
					}
					while(bais != null && loop);
					active = false;
				}
			}.start();
		}
	}


	/**
	 * Stoppt das Abspielen der MP3-Datei.
	 */
	public void stopp()
	{
		if(bais != null && player != null)
		{
			loop = false;
			player.close();
			bais.reset();
		}
	}


	/**
	 * Gibt alle Ressourcen frei.
	 */
	public void close()
	{
		if(bais != null)
		{
			stopp();
			try
			{
				bais.close();
			}
			catch(IOException e)
			{}
		}
	}
}
