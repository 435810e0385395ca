/*
 * Checks how MultiFarmAuthModeInvoker combines the answers of several farm functors to one access
 * token under each MultiFarmAuthMode. Each test builds Farm stubs that either return a fixed
 * ValidationResult or throw a fixed exception. It runs them in order through isValid, then reads
 * each stub's asked counter to show which farms were consulted and where the invoker stopped.
 */
package com.pelvaro.wing.facadesupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenValidity;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.ValidationResult;
import com.pelvaro.wing.types.MultiFarmAuthMode;
import com.pelvaro.wing.webpn.MPSFarm;

import org.junit.Test;

/**
 * Combining several farms' answers to one access token by mode.
 */
public class MultiFarmAuthTest
{
  /**
   * The token's contents never matter, because Farm.Invoke never reads its argument.
   */
  private static final AccessToken TOKEN = new AccessToken(null);

  /**
   * A farm's functor as a facade hands one in: it answers with a fixed result or error.
   */
  private static class Farm extends MultiAuthFunctor
  {
    private final ValidationResult result;
    private final SourceIOException error;
    /**
     * Counts Invoke calls so a test can show whether the invoker reached this farm.
     */
    int asked = 0;

    Farm(ValidationResult result, SourceIOException error)
    {
      // The anonymous MPSFarm only satisfies the superclass constructor; Invoke is overridden, so
      // the answer comes from result or error alone.
      super(new MPSFarm() {});
      this.result = result;
      this.error = error;
    }

    public AccessTokenValidity Invoke(AccessToken token) throws SourceIOException
    {
      // Counted before the throw, so a farm that fails still shows as asked.
      asked++;
      if (error != null)
      {
        throw error;
      }
      return new AccessTokenValidity(result);
    }
  }

  private static Farm valid()
  {
    return new Farm(ValidationResult.SUCCESS, null);
  }

  private static Farm invalid()
  {
    return new Farm(ValidationResult.FAILURE, null);
  }

  private static Farm down()
  {
    // A SourceUnavailableException marks the farm as down, which the invoker treats differently
    // from the plain SourceIOException that failing() throws.
    return new Farm(null, new SourceUnavailableException("down", null));
  }

  private static Farm failing()
  {
    return new Farm(null, new SourceIOException("bad answer", null));
  }

  private static boolean isValid(MultiFarmAuthMode mode, Farm... farms) throws SourceIOException
  {
    // Runs the farms in the given order and reduces the combined AccessTokenValidity to a boolean;
    // any exception from the invoker reaches the test unchanged.
    return new MultiFarmAuthModeInvoker(mode).Invoke(farms, TOKEN).getValidationResult().isSuccess();
  }

  @Test
  public void anyModeMovesPastAnInvalidFarmToAValidOne() throws Exception
  {
    Farm first = invalid();
    Farm second = valid();
    Farm third = valid();

    assertTrue(isValid(MultiFarmAuthMode.ANY, first, second, third));
    // With farms invalid, valid, valid, the second answer settles ANY, so the third is never
    // asked.
    assertEquals(1, second.asked);
    assertEquals(0, third.asked);
  }

  @Test
  public void allModeAsksEveryFarmAndFailsOnAnInvalidOne() throws Exception
  {
    Farm first = valid();
    Farm second = invalid();
    Farm third = valid();

    assertFalse(isValid(MultiFarmAuthMode.ALL, first, second, third));
    // ALL stops at the invalid second farm, so the third farm's counter stays 0; every farm is
    // asked only while each one answers valid.
    assertEquals(1, second.asked);
    assertEquals(0, third.asked);

    Farm last = valid();
    assertTrue(isValid(MultiFarmAuthMode.ALL, valid(), valid(), last));
    assertEquals(1, last.asked);
  }

  @Test
  public void firstModeTakesTheFirstAnswerAndThrowsAFarmsErrorAtOnce() throws Exception
  {
    Farm second = valid();
    // The invalid first answer is final, even though the second farm would say valid.
    assertFalse(isValid(MultiFarmAuthMode.FIRST, invalid(), second));
    assertEquals(0, second.asked);

    Farm broken = failing();
    try
    {
      isValid(MultiFarmAuthMode.FIRST, broken, second);
      fail("FIRST mode went on past a farm's error");
    }
    catch (SourceIOException expected)
    {
      // assertSame shows that the farm's own exception object is rethrown, not wrapped.
      assertSame(broken.error, expected);
      assertEquals(0, second.asked);
    }
  }

  @Test
  public void farmsThatAreDownAreSkippedUntilNoneAnswers() throws Exception
  {
    assertTrue(isValid(MultiFarmAuthMode.ANY, down(), valid()));

    Farm down = down();
    try
    {
      isValid(MultiFarmAuthMode.ANY, down, down());
      fail("no farm answered, yet a result came back");
    }
    catch (SourceUnavailableException expected)
    {
      // When every farm is down, the invoker throws a new SourceUnavailableException whose cause
      // is the first farm's exception.
      assertSame(down.error, expected.getCause());
    }

    try
    {
      // One farm is down and one throws a plain SourceIOException, so the invoker must not report
      // that all farms are down. The SourceUnavailableException catch has to come first because it
      // is the subclass.
      isValid(MultiFarmAuthMode.ALL, down(), failing());
      fail("no farm answered, yet a result came back");
    }
    catch (SourceUnavailableException wrong)
    {
      fail("a farm answered with an error, so not every farm is down");
    }
    catch (SourceIOException expected)
    {
      assertEquals("No farms returned a valid result", expected.getMessage());
    }
  }
}
