package com.pelvaro.wing.webpn;

/**
 * A farm that an access token can be checked against.
 */
public interface MPSFarm
{
}
