/*
 * Runs a Processing sketch that steps through n-back trials, one every six frames, drawing a blue
 * background and printing each trial's image and sound indices. Eight sound samples (loaded with
 * Minim) and eight images are loaded once into arrays. For each trial position, videoBlock and
 * audioBlock hold an index into those arrays. Whenever the trial counter returns to zero, both
 * blocks are reset to the 999 marker and random target pairs, n positions apart, are written into
 * them.
 */
import ddf.minim.AudioSample;
import ddf.minim.Minim;

import processing.core.PApplet;
import processing.core.PImage;

public class flowG_pde extends PApplet {

	Minim minim;
    
	  AudioSample soundJ;
	  AudioSample soundK;
	  AudioSample soundL;
	  AudioSample soundM;
	  AudioSample soundD;
	  AudioSample soundF;
	  AudioSample soundB;
	  AudioSample soundC;
	  
	  PImage img1, img2,img3,img4,img5,img6,img7,img8;
	  int frameCounter;
	  PImage[] imageArray = new PImage[8];
	  AudioSample[] audioArray = new AudioSample[8];	  
	  /**
	   * Per-position stimulus indices from 0 to 7, with 999 marking a position not yet filled. A
	   * length of 26 covers the highest index touched, i + n with i up to 21, when n is 2.
	   */
	  int[] audioBlock = new int[26];
	  int[] videoBlock = new int[26];
	  	  
	  int historyCounter;
	  
	  /**
	   * Distance between the two positions of a matching pair.
	   */
	  int n = 2;
	  int score = 0;
	  int trialCount = 0;
	  int trialLength;
    
	  public void setup()  
	  {
			
	size(300, 300);
	minim = new Minim(this);
	    
	audioArray[0] = minim.loadSample( "./data/j.wav");
	audioArray[1] = minim.loadSample( "./data/k.wav");
	audioArray[2] = minim.loadSample( "./data/l.wav");
	audioArray[3] = minim.loadSample( "./data/m.wav");
	audioArray[4] = minim.loadSample( "./data/b.wav");
	audioArray[5] = minim.loadSample( "./data/d.wav");
	audioArray[6] = minim.loadSample( "./data/c.wav");
	audioArray[7] = minim.loadSample( "./data/f.wav");
	
	  imageArray[0] = loadImage("./data/image1.jpg");   
	  imageArray[1] = loadImage("./data/image2.jpg");   
	  imageArray[2] = loadImage("./data/image3.jpg");   
	  imageArray[3] = loadImage("./data/image4.jpg");   
	  imageArray[4] = loadImage("./data/image5.jpg");   
	  imageArray[5] = loadImage("./data/image6.jpg");   
	  imageArray[6] = loadImage("./data/image7.jpg");   
	  imageArray[7] = loadImage("./data/image8.jpg");   
	      
	    loop();
	    // At 2 frames per second, with frameCounter cycling from 0 to 5, each trial lasts three
	    // seconds.
	    frameRate(2);
	    frameCounter = 0;
	 
	  
	  }
	
	  public void draw() 
	{ 
	background(color(0,0,255));
	
	if(frameCounter == 0 )
	{
	// Trial 0 starts a new sequence, so the blocks are rebuilt before its values are printed.
	if(trialCount == 0)
	{
		initialiseBlock();
	}
	
	print("Trial Count");
	print(trialCount);
	print("\n");
	print(videoBlock[trialCount]);
	print(" ");
	print(audioBlock[trialCount]);
	print(" " + "\n");
	
	// advance to the next trial, wrapping back to the start after 20 + n trials
	trialCount = (trialCount < (20 + n ) ) ? trialCount + 1 : 0;
	}
	frameCounter++;
	if(frameCounter > 5)
	{
		frameCounter = 0;
	}
		
	  }
	  
	  public void keyPressed(){
	}
	 
	  
	  public void initialiseBlock()
	{
	  fillAudioAndVideoBlockWith999();
		 addTargetsToAudio();
		 addTargetsToVideoNonCollide();
	 }
	 
	 public void addTargetsToAudio()
	{
	 int i;
	 int testValue = 0;
	 // Makes four placement attempts. An attempt that lands on a taken slot is skipped, so fewer
	 // than four pairs may be placed. For example, testValue 5 after an earlier 3 finds slot 5
	 // already set.
	 for(i = 0; i < 4; i++)
	 {
	
	 // random(20) gives a float below 20, which truncates to 0..19, so testValue + n stays inside
	 // the array.
	 testValue  = parseInt(random(20));
	   
	//Check both target positions are still at 999 
	 if(audioBlock[testValue] == 999  &&  audioBlock[testValue + n ] == 999  )
	 {
		 int targetWord = parseInt(random(8));
	//place this target at both positions in array
		 audioBlock[testValue] = targetWord;
		 audioBlock[testValue + n] = targetWord; 
		 	 
	 }
	 print(i);
	 print("\n");
	 }
	}
	
	
	public void addTargetsToVideoNonCollide()
	   {
	    
	  int i;
	  int testValue = 0;
	  int targetImage;
	  for(i = 0; i < 4; i++)
	  {
	   
	  testValue  = parseInt(random(20));

	  // Uses the same placement rule as for audio but draws positions independently, so audio and
	  // video pairs may share positions.
	  if(videoBlock[testValue] == 999 && videoBlock[testValue + n ] == 999)
	  {

	  targetImage = parseInt(random(8));
	  videoBlock[testValue] = targetImage;
	  videoBlock[testValue + n ] = targetImage;
	  }
	  print(i);

	  print("\n");
	  }
	  
	 }
	
	 
	 
	 public void populateVideoBlockWithNonTargets()
	   { 
	    
	    int i;
	    
	    for(i = 0; i < (20 + n); i++ )
	    {
	     if(videoBlock[i] == 999)
	     {
	      int ranIm1;
	      int ranIm2;
	      do
	      {
	       ranIm1 = parseInt(random(8));
	       // If slot i + n is already set, its value is kept and ranIm1 is redrawn until it
	       // differs, so positions i and i + n do not form a match. Otherwise both values are
	       // drawn fresh.
	       ranIm2 = (videoBlock[i+n] == 999) ? parseInt(random(8)) : videoBlock[i+n];
	      }while(ranIm1 == ranIm2) ;
	      
	      videoBlock[i] = ranIm1;
	      videoBlock[i+n] = ranIm2;
	     }
	    }
	   }
	 
	 public void populateAudioBlockWithNonTargets()
	 { 

	  int i;
	  for(i = 0; i < (20 + n); i++ )
	  {
	   if(audioBlock[i] == 999)
	   {
	    int ranAu1;
	    int ranAu2;

	    do
	    {
	     ranAu1 = parseInt(random(8));
	     // Follows the same rule as for video: the values at i and i + n always end up different.
	     ranAu2 = (audioBlock[i+n] == 999) ? parseInt(random(8)) : audioBlock[i+n];
	    }while(ranAu1 == ranAu2) ;

	    audioBlock[i] = ranAu1;
	    audioBlock[i+n] = ranAu2;
	   }
	  }

	 }
	 
	 
	 public void addCollidingTargets()
	 {
	 }
	 
	 public void fillAudioAndVideoBlockWith999()
	 {
		 	int i;
		 	
		 	for(i = 0; i < videoBlock.length; i++)
		 {
		 // 999 is the empty marker that the placement checks test for.
		 videoBlock[i] = 999;
		audioBlock[i] = 999;
		}
		 	
	 }
	 
	 
	  @Override
	  public void stop()
	{
	  
	  // Each sample is closed before Minim itself is stopped.
	  for (int i = 0; i < 8; i++)
	  {
	    audioArray[i].close();
	  }
	  
	minim.stop();
	super.stop();
	}
	  
	public static void main(String args[]) {
	    // Launches the sketch by its class name.
	    PApplet.main(new String[] { "--bgcolor=#ece9d8", "flowG_pde" });
	}
	
}
