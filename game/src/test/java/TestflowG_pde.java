/*
 * Unit tests for the block builders, pair counting, key scoring and the end-of-game switch in
 * flowG_pde. Each test builds a fresh instance and calls the builders in the same order as
 * initialiseBlock, so later steps see the targets earlier steps placed. Because placement is
 * random, the tests check counts rather than positions, and doThisALot repeats the full count
 * check many times.
 */
import org.junit.Assert;
import org.junit.Test;

import processing.core.PGraphics;

public class TestflowG_pde {

	@Test
	public void testfillAudioAndVideoBlockWith999() {
		flowG_pde test = new flowG_pde();

		test.fillAudioAndVideoBlockWith999();
		Assert.assertEquals(test.audioBlock.length, 100);
		for (int i = 0; i < test.audioBlock.length; i++) {
			Assert.assertEquals(test.audioBlock[i], 999);
		}
		Assert.assertEquals(test.videoBlock.length, 100);
		for (int i = 0; i < test.videoBlock.length; i++) {
			Assert.assertEquals(test.videoBlock[i], 999);
		}

	}

	/**
	 * With no colliding targets placed first, the four image pairs fill exactly 8 slots.
	 */
	@Test
	public void addTargetsToVideoNonCollide() {
		flowG_pde test = new flowG_pde();
		test.initialiseVariables();
		test.fillAudioAndVideoBlockWith999();
		test.addTargetsToAudio();
		test.addTargetsToVideoNonCollide();
		int non999Counter = 0;
		for (int i = 0; i < test.videoBlock.length; i++) {
			non999Counter = test.videoBlock[i] != 999 ? non999Counter + 1
					: non999Counter;
		}
		Assert.assertEquals(non999Counter, 8);

	}

	/**
	 * Four sound pairs, each taking two slots, give 8 set slots.
	 */
	@Test
	public void addTargetsToAudio() {
		flowG_pde test = new flowG_pde();
		test.initialiseVariables();
		test.fillAudioAndVideoBlockWith999();
		test.addTargetsToAudio();
		int non999Counter = 0;
		for (int i = 0; i < test.audioBlock.length; i++) {
			non999Counter = test.audioBlock[i] != 999 ? non999Counter + 1
					: non999Counter;
		}
		Assert.assertEquals(non999Counter, 8);
	}

	@Test
	public void TestAddCollidingTargets() {
		flowG_pde test = new flowG_pde();
		test.initialiseVariables();
		test.fillAudioAndVideoBlockWith999();
		test.addCollidingTargets();
		int counter = 0;
		// A position counts only when it starts a pair in both sound and image, which only
		// addCollidingTargets creates.
		for (int i = 0; i < test.trialLength + test.n; i++) {

			if (test.audioBlock[i] == test.audioBlock[i + test.n]
					&& test.videoBlock[i] == test.videoBlock[i + test.n]
					&& test.audioBlock[i] != 999 && test.videoBlock[i] != 999)
				counter++;
		}
		Assert.assertEquals(2, counter);
	}

	@Test
	public void TestPopulateBlocksWithNonTargets() {
		flowG_pde test = new flowG_pde();
		test.initialiseVariables();
		test.fillAudioAndVideoBlockWith999();
		test.addCollidingTargets();
		test.addTargetsToAudio();
		test.addTargetsToVideoNonCollide();
		test.populateBlocksWithNonTargets();
		// Checks that each of the first 20 + n slots holds a real index after filling.
		for (int i = 0; i < 20 + test.n; i++) {
			Assert.assertTrue(test.audioBlock[i] != 999);
			Assert.assertTrue(test.videoBlock[i] != 999);
		}
	}

	@Test
	public void countNumberOfPairs() {
		flowG_pde test = new flowG_pde();
		// fill only uses the array length, so it may run before initialiseVariables sets n and
		// trialLength.
		test.fillAudioAndVideoBlockWith999();
		test.initialiseVariables();

		test.addCollidingTargets();
		Assert.assertEquals(2, test.pairCount(test.audioBlock, test.n, "Audio"));
		Assert.assertEquals(2, test.pairCount(test.videoBlock, test.n, "Video"));
		test.addTargetsToAudio();
		// 2 colliding pairs plus 4 new sound pairs give 6; the image count likewise reaches 6.
		Assert.assertEquals(6, test.pairCount(test.audioBlock, test.n, "Audio"));
		test.addTargetsToVideoNonCollide();
		Assert.assertEquals(6, test.pairCount(test.videoBlock, test.n, "Video"));
		test.populateBlocksWithNonTargets();
		System.out.print("count all pairs\n");
		// Filling must leave the pair counts unchanged.
		Assert.assertEquals(6, test.pairCount(test.audioBlock, test.n, "Audio"));
		Assert.assertEquals(6, test.pairCount(test.videoBlock, test.n, "Video"));

		// Colliding positions count once, so 2 + 4 + 4 = 10 positions.
		Assert.assertEquals(10, test.countPairs());
	}

	@Test
	public void doThisALot() {
		// Random placement can vary between runs, so the full build and count is repeated 1000
		// times.
		for(int i = 0; i<1000;i++){

			countNumberOfPairs();
			System.out.println("trial"+i+"\n\n");
		}
	}

	@Test
	public void keyPressedScoresOneAnswerPerStimulus() {
		flowG_pde test = new flowG_pde();
		test.initialiseVariables();
		test.isThereAPair = true;
		test.keyPressed();
		Assert.assertEquals(1, test.score);
		// listen is now false: a second press for the same stimulus changes nothing.
		test.keyPressed();
		Assert.assertEquals(1, test.score);
		test.listen = true;
		test.isThereAPair = false;
		test.keyPressed();
		Assert.assertEquals(0, test.score);
		// On the score screen a press changes nothing.
		test.listen = true;
		test.mode = 2;
		test.keyPressed();
		Assert.assertEquals(0, test.score);
	}

	@Test
	public void drawMode1ShowsTheLastNStimuliBeforeTheScore() {
		flowG_pde test = new flowG_pde();
		test.initialiseVariables();
		test.fillAudioAndVideoBlockWith999();
		// No display here: drawing calls go to a renderer that draws nothing.
		test.g = new PGraphics() {
			public void background(int rgb) {
			}

			public void text(String str, float x, float y) {
			}
		};
		// The last frame of trial trialLength: slots trialLength..trialLength + n - 1 are still
		// to come.
		test.trialCount = test.trialLength;
		// A frameCounter of 5 skips stimulus presentation, so no image or sound is needed; the
		// increment to 6 then reaches the end-of-trial check.
		test.frameCounter = 5;
		test.drawMode1();
		Assert.assertEquals(1, test.mode);
		test.trialCount = test.trialLength + test.n;
		test.frameCounter = 5;
		test.drawMode1();
		Assert.assertEquals(2, test.mode);
	}
}
