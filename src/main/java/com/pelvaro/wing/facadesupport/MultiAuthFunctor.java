/*
 * Base for an operation that checks an AccessToken against either a Source or an MPSFarm. Each
 * constructor rejects null and sets only its own field, leaving the other null, and subclasses
 * implement Invoke to return the token's validity.
 */
package com.pelvaro.wing.facadesupport;

import com.pelvaro.authentication.tokens.AccessToken;
import com.pelvaro.wing.AccessTokenValidity;
import com.pelvaro.wing.SourceIOException;
import com.pelvaro.wing.core.Source;
import com.pelvaro.wing.webpn.MPSFarm;

public abstract class MultiAuthFunctor
{
	  public Source source = null;
	  public MPSFarm farm = null;

	  public MultiAuthFunctor(Source source)
	  {
	  	if(source == null)
	  		throw new IllegalArgumentException("farm cannot be null");
	  	this.source = source;
	  }
	  
	  public MultiAuthFunctor(MPSFarm farm)
	  {
	  	if(farm == null)
	  		throw new IllegalArgumentException("farm cannot be null");
	  	this.farm = farm;
	  }
	  
	  public abstract AccessTokenValidity Invoke(AccessToken token) throws SourceIOException;
}
