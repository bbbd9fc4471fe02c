/*
 * Runs a dual n-back memory game. Each trial shows one of eight images and plays one of eight
 * sounds, and the player presses a key when either one matches the stimulus from n trials earlier.
 * On the first trial, initialiseBlock builds the index sequences audioBlock and videoBlock. It
 * marks every slot empty with 999, places two trials where sound and image both match, then four
 * more sound matches, then four image matches where the sound does not match, and fills the
 * remaining slots with values that add no match. draw runs twice a second and steps through the
 * sequence in mode 1, setting isThereAPair and listen for each stimulus for keyPressed to read;
 * mode 2 shows the final score.
 */
import ddf.minim.AudioSample;
import ddf.minim.Minim;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

public class flowG_pde extends PApplet {

	private static final long serialVersionUID = 1L;
	Minim minim;
	AudioSample soundJ;
	AudioSample soundK;
	AudioSample soundL;
	AudioSample soundM;
	AudioSample soundD;
	AudioSample soundF;
	AudioSample soundB;
	AudioSample soundC;
	PImage img1;
	PImage img2;
	PImage img3;
	PImage img4;
	PImage img5;
	PImage img6;
	PImage img7;
	PImage img8;
	int frameCounter;
	/**
	 * Only the first trialLength + n slots (32 with the defaults) are played; the rest stay 999,
	 * so lookups as far as x + 2 * n (at most 33) stay in bounds and never equal a real index
	 * 0..7.
	 */
	public static final int ARRAY_LENGTH = 100;
	PImage[] imageArray = new PImage[8];
	AudioSample[] audioArray = new AudioSample[8];
	/**
	 * Per-trial index into audioArray; 999 marks a slot not yet chosen, and the builders below
	 * test for it.
	 */
	int[] audioBlock = new int[ARRAY_LENGTH];
	int[] videoBlock = new int[ARRAY_LENGTH];

	PFont font;
	int n;
	int score;
	int trialCount;
	int trialLength;
	boolean isThereAPair;
	boolean listen;
	int mode;


	public void setup() {
		size(300, 300);
		font = createFont("FFScala", 16);
		initialiseVariables();
		minim = new Minim(this);
		String dataDirectory = "./data/";
		audioArray[0] = minim.loadSample(dataDirectory + "j.wav");
		audioArray[1] = minim.loadSample(dataDirectory + "k.wav");
		audioArray[2] = minim.loadSample(dataDirectory + "l.wav");
		audioArray[3] = minim.loadSample(dataDirectory + "m.wav");
		audioArray[4] = minim.loadSample(dataDirectory + "b.wav");
		audioArray[5] = minim.loadSample(dataDirectory + "d.wav");
		audioArray[6] = minim.loadSample(dataDirectory + "c.wav");
		audioArray[7] = minim.loadSample(dataDirectory + "f.wav");
		imageArray[0] = loadImage(dataDirectory + "image1.jpg");
		imageArray[1] = loadImage(dataDirectory + "image2.jpg");
		imageArray[2] = loadImage(dataDirectory + "image3.jpg");
		imageArray[3] = loadImage(dataDirectory + "image4.jpg");
		imageArray[4] = loadImage(dataDirectory + "image5.jpg");
		imageArray[5] = loadImage(dataDirectory + "image6.jpg");
		imageArray[6] = loadImage(dataDirectory + "image7.jpg");
		imageArray[7] = loadImage(dataDirectory + "image8.jpg");
		loop();
		// Each stimulus stays for six frames (frameCounter 0..5), so at 2 frames per second one
		// trial lasts 3 seconds.
		frameRate(2);
		frameCounter = 0;
	}

	public void initialiseVariables() {
		// With n = 2 and trialLength = 30 the game plays 32 stimuli, and the first two can never
		// be targets.
		n = 2;
		score = 0;
		trialCount = 0;
		trialLength = 30;
		isThereAPair = false;
		listen = true;
		mode = 1;
	}

	public void draw() {
		switch (mode) {
		case 1:
			drawMode1();
			break;
		case 2:
			drawMode2();
			break;
		}

	}

	public void drawMode2() {
		background(color(0, 0, 255));
		textFont(font);
		text("You scored:" + Integer.toString(score), 10, 50);
	}

	public void drawMode1() { 
		background(color(0, 0, 255));
		// A new stimulus starts only on the first frame of each six-frame cycle.
		if (trialCount <= trialLength + n && frameCounter == 0) {
			listen = true;
			if (trialCount == 0) {
				initialiseBlock();
			}
			System.out.print(trialCount + "\n");
			trialCount++;
			textFont(font);
			// trialCount has already been incremented, so trialCount - 1 is the index of the
			// stimulus being shown.
			image(imageArray[videoBlock[trialCount - 1]], 100, 100);
			audioArray[audioBlock[trialCount - 1]].trigger();
			// Example with n = 2: at trialCount 3, index 2 is compared with index 0; a match in
			// either sound or image makes the stimulus a target.
			if (trialCount >= n + 1
					&& (audioBlock[trialCount - 1] == audioBlock[trialCount
							- (1 + n)] || videoBlock[trialCount - 1] == videoBlock[trialCount
							- (1 + n)])) {
				isThereAPair = true;
			} else {
				isThereAPair = false;
			}
		}
		text("Trial: " + Integer.toString(trialCount - 1), 10, 280);
		text("Score: " + Integer.toString(score), 100, 280);
		text("pairs: " + Integer.toString(countPairs()), 190, 280);
		frameCounter++;
		// The switch to the score screen waits until the last stimulus (trialCount 32) has had its
		// full six frames.
		if (frameCounter > 5) {
			frameCounter = 0;
			if(trialCount >= trialLength + n){
				mode = 2;
			}
		}
	}

	public int doExit() {
		exit();
		return 0;
	}

	public void  keyPressed() {
		switch (mode) {
		case 1:
			// listen is reset only when a new stimulus appears, so only the first key press for
			// each stimulus changes the score, by +1 on a target and -1 otherwise.
			if (listen == true) {
				listen = false;
				if (isThereAPair) {
					score++;
					print("score! " + score + "\n");
				} else {
					score--;
					print("wrong! " + score + "\n");
				}
			}
			break;
		}

	}

	/**
	 * Counts the played positions that match n back in sound, image or both, counting each
	 * position once: 2 colliding + 4 audio + 4 video gives 10.
	 */
	public int countPairs() {
		int pCount = 0;
		for (int i = n; i < trialLength + n; i++) {
			if (audioBlock[i - n] == audioBlock[i]
					|| videoBlock[i - n] == videoBlock[i]) {
				pCount++;
			}
			println();
		}
		return pCount;
	}

	public void initialiseBlock() {
		fillAudioAndVideoBlockWith999();
		addCollidingTargets();
		addTargetsToAudio();
		addTargetsToVideoNonCollide();
		populateBlocksWithNonTargets();
		pairCount(videoBlock, n, "video");
		pairCount(audioBlock, n, "audio");
		System.out.println(countPairs());
	}

	public void addTargetsToAudio() {
		for (int i = 0; i < 4; i++) {
			boolean found = false;
			while (!found) {
				int x = (int) random(trialLength);
				// Both ends of the new pair must still be empty, so earlier targets are never
				// overwritten.
				if (audioBlock[x] == 999 && audioBlock[x + n] == 999) {
					boolean nopair = false;
					while (!nopair) {
						int y = (int) random(8);
						int[] tempArray = audioBlock.clone();
						// Rejects a value equal to the neighbours n before x or n after x + n,
						// since either would chain into an extra pair.
						if (!(x >= n && (audioBlock[x - n] == y || audioBlock[x
								+ 2 * n] == y))) {
							tempArray[x] = y;
							tempArray[x + n] = y;
							// The candidate goes into a copy and is kept only if it adds exactly
							// one pair; otherwise audioBlock is unchanged and another value is
							// drawn.
							if (pairCount(tempArray, n, "") == pairCount(
									audioBlock, n, "") + 1) {
								audioBlock = tempArray;
								nopair = true;
							}
						}
					}
					found = true;
				}
			}
		}
	}

	public void addTargetsToVideoNonCollide() {
		for (int i = 0; i < 4; i++) {
			boolean found = false;
			while (!found) {
				int x = (int) random(trialLength);
				// Same as addTargetsToAudio, except that the start slot must not already begin a
				// sound pair, so these image targets are not also sound targets.
				if (videoBlock[x] == 999 && videoBlock[x + n] == 999
						&& (audioBlock[x] == 999 || audioBlock[x] != audioBlock[x
								+ n])) {
					boolean nopair = false;
					int[] tempArray = videoBlock.clone();
					while (!nopair) {
						int y = (int) random(8);
						if (!(x >= n && (videoBlock[x - n] == y || videoBlock[x
								+ 2 * n] == y))) {
							tempArray[x] = y;
							tempArray[x + n] = y;
							if (pairCount(tempArray, n, "") == pairCount(
									videoBlock, n, "") + 1) {
								videoBlock = tempArray;
								nopair = true;
							}
						}
					}
					found = true;
				}
			}
		}
	}

	public void fillAudioAndVideoBlockWith999() {
		for (int i = 0; i < videoBlock.length; i++) {
			videoBlock[i] = 999;
			audioBlock[i] = 999;
		}
	}

	public void populateBlocksWithNonTargets() {
		// Each empty slot gets a value that differs from the slots n before and n after it, so
		// filling adds no pairs. Example: n = 2, slot 5 between values 3 (slot 3) and 6 (slot 7)
		// can take anything except 3 and 6.
		for (int i = 0; i < trialLength + n; i++) {
			if (videoBlock[i] == 999) {
				boolean found = false;
				while (!found) {
					int y = (int) random(8);
					if (y != videoBlock[i + n]
							&& (i < n || y != videoBlock[i - n])) {
						videoBlock[i] = y;
						found = true;
					}
				}
			}
		}

		for (int i = 0; i < trialLength + n; i++) {
			if (audioBlock[i] == 999) {
				boolean found = false;
				while (!found) {
					int y = (int) random(8);
					if (y != audioBlock[i + n]
							&& (i < n || y != audioBlock[i - n])) {
						audioBlock[i] = y;
						found = true;
					}
				}
			}
		}
	}

	public void addCollidingTargets() {
		for (int i = 0; i < 2; i++) {
			boolean found = false;
			while (!found) {
				int x = (int) random(trialLength);
				// All four slots must be empty, so the two colliding targets never overlap.
				if (videoBlock[x] == 999 && videoBlock[x + n] == 999
						&& audioBlock[x] == 999 && audioBlock[x + n] == 999) {
					found = true;
					boolean nopair = false;
					while (!nopair) {
						int p = (int) random(8);
						int q = (int) random(8);
						// Sound value p and image value q are each checked against their own
						// neighbours at x - n and x + 2 * n, and both pairs are written only when
						// both checks pass.
						if (p != audioBlock[x + 2 * n]
								&& (x < n || p != audioBlock[x - n])) {
							if (q != videoBlock[x + 2 * n]
									&& (x < n || q != videoBlock[x - n])) {
								audioBlock[x] = p;
								audioBlock[x + n] = p;
								videoBlock[x] = q;
								videoBlock[x + n] = q;
								nopair = true;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Counts start positions i below trialLength whose value, if set, equals the value offset
	 * places later. Slots still at 999 are skipped, so a partly built block counts only its placed
	 * pairs.
	 */
	public int pairCount(int[] array, int offset, String label) {
		int count = 0;
		for (int i = 0; i < trialLength; i++) {
			if (array[i] != 999) {
				if (array[i] == array[i + offset]) {
					// An empty label counts silently; the builders use it to compare counts
					// without printing.
					if (!(label.compareTo("") == 0)) {
						System.out.print(i);
						System.out.print(" and ");
						System.out.print(i + offset);
						System.out.print(" are a " + label + " pair. ("
								+ array[i] + ")\n");
					}
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public void stop() {
		// The samples are closed before Minim itself is stopped.
		for (int i = 0; i < 8; i++) {
			audioArray[i].close();
		}
		minim.stop();
		super.stop();
	}

	public static void main(String[] args) {

		PApplet.main(new String[] { "--bgcolor=#ece9d8", "flowG_pde" });
	}

}
