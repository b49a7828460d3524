import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Color;

import org.junit.Test;

/**
 *  Profile.cleanProfile drops the levels below the surface and, given a cap, those above it,
 *  together with missing pressures and repeated levels.
 */

public class ProfileTest
{
  private Profile makeProfile()
  {
    Profile profile = new Profile(0, "test", 0, Color.black, 1, 0);
    float[] pressures = {1050.0f, 1000.0f, 850.0f, 850.0f, -32768.0f, 500.0f, 300.0f, 200.0f};
    for (int i = 0; i < pressures.length; i++)
    {
      profile.addItem(pressures[i], i, -0.5f, 0.5f);
    }
    return profile;
  }

  @Test
  public void cleanProfileCutsAtTheSurfaceAndTheCap()
  {
    Profile profile = makeProfile();
    profile.cleanProfile(1013.0f);
    assertArrayEquals(new float[] {1000.0f, 850.0f, 500.0f, 300.0f, 200.0f},
                      profile.getPressures(), 0.0f);
    assertArrayEquals(new float[] {1.0f, 2.0f, 5.0f, 6.0f, 7.0f}, profile.getValues(), 0.0f);
    assertArrayEquals(new float[] {0.5f, 0.5f, 0.5f, 0.5f, 0.5f}, profile.getUncertainties(), 0.0f);
    assertEquals(1013.0f, profile.getSurfacePressure(), 0.0f);

    profile = makeProfile();
    profile.cleanProfile(300.0f, 1013.0f);
    assertArrayEquals(new float[] {1000.0f, 850.0f, 500.0f, 300.0f}, profile.getPressures(), 0.0f);

    // -32768 for both means no cap and no surface
    profile = makeProfile();
    profile.cleanProfile(-32768.0f, -32768.0f);
    assertArrayEquals(new float[] {1050.0f, 1000.0f, 850.0f, 500.0f, 300.0f, 200.0f},
                      profile.getPressures(), 0.0f);
  }
}
