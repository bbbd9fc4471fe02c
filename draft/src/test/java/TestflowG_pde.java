import org.junit.Assert;
import org.junit.Test;

public class TestflowG_pde {

	@Test
	public void initialiseBlockPlacesOnlyTargetPairs() {
		flowG_pde test = new flowG_pde();
		test.initialiseBlock();
		for (int[] block : new int[][] { test.audioBlock, test.videoBlock }) {
			// At most four pairs, and every placed slot is half of one.
			int non999Counter = 0;
			for (int i = 0; i < block.length; i++) {
				if (block[i] != 999) {
					non999Counter++;
					Assert.assertTrue((i >= test.n && block[i - test.n] == block[i])
							|| (i + test.n < block.length && block[i + test.n] == block[i]));
				}
			}
			Assert.assertTrue(non999Counter <= 8);
		}
	}
}
