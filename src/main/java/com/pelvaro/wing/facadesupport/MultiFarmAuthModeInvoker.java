package com.pelvaro.wing.facadesupport;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenValidity;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.SourceUnavailableException;
import com.pelvaro.wing.types.MultiFarmAuthMode;

/**
 * Tries each farm in order and combines their results according to the MultiFarmAuthMode.
 */
public class MultiFarmAuthModeInvoker 
{
    private MultiFarmAuthMode multiFarmAuthMode = null;

    public MultiFarmAuthModeInvoker(MultiFarmAuthMode multiFarmAuthMode)
    {
        if(multiFarmAuthMode == null)
        {
            throw new IllegalArgumentException("multiFarmAuthMode cannot be null!");
        }
        this.multiFarmAuthMode = multiFarmAuthMode;
    }

    /**
     * Returns the result of the last farm that answered, and throws only when none answered; an
     * empty array throws SourceUnavailableException with a null cause.
     */
    public AccessTokenValidity Invoke(MultiAuthFunctor[] multiFarmAuthFunctors, AccessToken token) throws SourceIOException
    {
        SourceIOException sourceIOException = null;
        AccessTokenValidity tokenValidity = null;
        // Stays true while every failure so far is a SourceUnavailableException; this picks the
        // exception thrown at the end.
        boolean farmsAreNotUpAndRunning = true;

        for(int I = 0; I < multiFarmAuthFunctors.length; I++)
        {
            try
            {
                tokenValidity = multiFarmAuthFunctors[I].Invoke(token);

                if(shallStopProcessing(tokenValidity.getValidationResult().isSuccess()))
                    break;
            }
            catch(SourceIOException ex)
            {
                // In ANY and ALL mode a failing farm is skipped and the first error is kept;
                // in any other mode the error is propagated at once.
                if(!canContinueWhenFarmIsDown())
                {
                    throw ex;
                }
                else if(sourceIOException == null)
                {
                    sourceIOException = ex;
                }

                if(!(ex instanceof SourceUnavailableException))  // A farm answered with an error, so not all farms are unreachable
                {
                    farmsAreNotUpAndRunning = false;
                    continue;
                }
            }
        }

        // A result from any farm, even an invalid one, takes precedence over the errors collected.
        if(tokenValidity != null)
            return tokenValidity;

        if(farmsAreNotUpAndRunning)
            throw new SourceUnavailableException("No farms were contactable", sourceIOException);
        throw new SourceIOException("No farms returned a valid result", sourceIOException);
    }

    private boolean canContinueWhenFarmIsDown()
    {
        return multiFarmAuthMode == MultiFarmAuthMode.ANY || multiFarmAuthMode == MultiFarmAuthMode.ALL;
    }

    private boolean shallStopProcessing(boolean isValid)
    {
        // ANY stops at the first valid result and ALL at the first invalid one, moving on
        // otherwise; every other mode stops at the first farm that answers.
        if(isValid ? multiFarmAuthMode != MultiFarmAuthMode.ALL : multiFarmAuthMode != MultiFarmAuthMode.ANY)
            return true;
        else
            return false;
    }
}
