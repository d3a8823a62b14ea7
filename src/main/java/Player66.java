/*
 * Plays short AMR clips cut by index out of bundled sound resources. The constructor reads an
 * index file of start and end byte offsets into two parallel Vectors. play_force loads a clip,
 * starts it at once and returns its Player. play stores the index and starts an Odtwarzacz thread
 * that plays the clip and waits until it should have ended. Both paths store the clip byte length
 * in a static field that getLengthInMicroseconds turns into a time. When Main.angielskoPolski is
 * true, both show an information popup instead of playing.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Player66 {
/**
 * Stream of the current clip resource; set to null once the clip bytes are copied into memory.
 */
InputStream is;
/**
 * Parallel lists of Integer byte offsets; one index selects an entry in each, and end minus start
 * is the clip length.
 */
Vector starts,ends;
/**
 * Set by play just before the thread starts; the thread reads it when it runs.
 */
int index;
/**
 * Playback time in microseconds that the thread writes and then sleeps on.
 */
long duration;
private static double AMR_CHANNEL= 4.75;
/**
 * Static, so shared by all instances and threads; holds the byte length of the clip most recently
 * loaded.
 */
private static long currentLength=0;
/**
 * @throws IOException 
 */
Player66() throws IOException 
{
	MyDataInputStream dis=new  MyDataInputStream(getClass().getResourceAsStream("/data/sound/ind.ptg"));
	starts=new Vector();
	ends=new Vector();
	// A pair of zeros at position 0 shifts the file's first pair to index 1, its second to index
	// 2, and so on.
	starts.addElement(new Integer(0));
	ends.addElement(new Integer(0));
		// Each pass reads one start int and one end int; reading stops when available reports 0.
		while(dis.available()!=0)
		{
			
			starts.addElement(new Integer(dis.readInt()));
			ends.addElement(new Integer(dis.readInt()));
			
		}
		dis.close();
		dis=null;
		
	
}
public static long getLengthInMicroseconds()
{
	// Treats currentLength as bytes at a 4.75 kbit/s AMR rate after subtracting the 6-byte header,
	// scaled by 1000*1000 to match Player durations in microseconds.
	// Example: 600 bytes gives (594/608)*1e6, about 976 563.
	return (long)( (currentLength-6) /(AMR_CHANNEL*1024/8)* 1000 * 1000 );
}
/**
 * Returns at once; the new thread plays nothing if Main already reports that a clip is playing.
 */
public void play(int index)
{
	if(Main.angielskoPolski==false) {
		this.index=index;
		Odtwarzacz odt=new Odtwarzacz(this);
		odt.start();
		
	}else{
		new PopUpGenerator(Main.getText(107),PopUpGenerator.TYPE_INFORMATION).showIt();
	}
	
}
public  Player play_force(int index)
{ Player p=null;
	if(Main.angielskoPolski==false) {
		try{
			// Each s<n>.AMR file covers 200 indexes: index 450 reads s2.AMR and skips to the start
			// offset stored at position 450.
			if(index<5000) {
				is=getClass().getResourceAsStream("/data/sound/s"+(index/200)+".AMR");
				int poczatek=((Integer)starts.elementAt(index)).intValue();
				int length=((Integer)ends.elementAt(index)).intValue()-poczatek;
				currentLength=length;
				// skipBytes and readFully go on until the whole clip is read, as skip and read may
				// take fewer bytes per call.
				MyDataInputStream clip=new MyDataInputStream(is);
				clip.skipBytes(poczatek);
				byte[] buffer=new byte[length];
				clip.readFully(buffer);
				is.close(); is=null;
				ByteArrayInputStream bais=new ByteArrayInputStream(buffer);
				
				 p=Manager.createPlayer(bais, "audio/amr");
				 
				if(p==null) {
					new ExceptionAnalizer("Player utworzony z null");
				}
				p.start();
				buffer=null;
				bais.close(); bais=null;
				
			} else{
				ByteArrayInputStream bais=new ByteArrayInputStream(new WlasneManager().getSoundBytes((short)index));
				
				 p=Manager.createPlayer(bais, "audio/amr");
				
				if(p==null) {
					new ExceptionAnalizer("Player utworzony z null");
				}
				p.start();
				
			}
		}catch(Exception e)
		{
				
		}
	}else{
		new PopUpGenerator(Main.getText(107),PopUpGenerator.TYPE_INFORMATION).showIt();
	}
	// This method does not close the returned Player; the caller keeps it.
	return p;
}
/**
 * Worker thread that plays one clip and holds Main's playing flag until the wait for the clip has
 * passed.
 */
public static class Odtwarzacz extends Thread implements Runnable {
	public Odtwarzacz(Player66 player) {
	outer=player;
	}
	private final Player66 outer;
	public void run() {
	// If another clip is already flagged as playing, this thread ends without loading anything.
	if(Main.getIsAlreadyPlaying()==false) {
		Main.setIsAlreadyPlaying(true);
		 Player p=null;
		 VolumeControl vc=null;
		 // Reset so a failed load leaves 0 instead of the previous clip's time.
		 outer.duration=0;
		try{
			if(outer.index<5000) {
				outer.is=getClass().getResourceAsStream("/data/sound/s"+(outer.index/200)+".AMR");
				int poczatek=((Integer)outer.starts.elementAt(outer.index)).intValue();
				int length=((Integer)outer.ends.elementAt(outer.index)).intValue()-poczatek;
				currentLength=length;
				MyDataInputStream clip=new MyDataInputStream(outer.is);
				clip.skipBytes(poczatek);
				byte[] buffer=new byte[length];
				clip.readFully(buffer);
				outer.is.close(); outer.is=null;
				ByteArrayInputStream bais=new ByteArrayInputStream(buffer);
				
				 p=Manager.createPlayer(bais, "audio/amr");
				
				if(p!=null) {
					try{
						// Volume is unmuted and set to 100; a missing control or an error here is
						// ignored and playback still starts.
						VolumeControl vol=(VolumeControl)p.getControl("VolumeControl");
						if(vol!=null)
						{
							vol.setMute(false);
							vol.setLevel(100);
						}
					}catch(Exception e)
					{
					}
					p.start();
					outer.duration=p.getDuration();
					// duration estimated from the AMR frame size when the player cannot report it
					if(outer.duration==Player.TIME_UNKNOWN || outer.duration==0  )
						outer.duration=	(long)( (length-6) /(AMR_CHANNEL*1024/8)* 1000 * 1000 );
					// Sleeps in milliseconds plus a 200 ms margin: 976 563 µs becomes 976 + 200 =
					// 1176 ms, so the player is closed only after the clip has had time to finish.
					sleep(outer.duration/1000+200);
					
				buffer=null;
				
				bais.close(); bais=null;
				}
			} 
			
		}catch(Exception e)
		{
			e.printStackTrace();
				
		} catch (OutOfMemoryError e)
		{
			if(p!=null)
			{
				p.close();
			}
			p=null;
			e.printStackTrace();
			Main.setIsAlreadyPlaying(false);
		}
		// The player is released after the wait, and then the flag is cleared so the next clip can
		// play.
		if(p!=null)
		{
			p.close(); p=null;
		};
		Main.setIsAlreadyPlaying(false);
	}
	}
	}
}
