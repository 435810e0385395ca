/*
 * Exercises the Support helpers that turn core Resource objects into typed ResourceInfo objects,
 * build folder-content and lookup queries, fetch one enabled resource through a Provider, and
 * assemble the query engine from configuration. Resources come from plain attribute maps, and
 * providers and sources are lambdas. A RecordingBuilder keeps every argument that buildEngine
 * hands it, so the tests can check which map reached which chain. The chain links farm sources,
 * then an aggregator only when there are several farms, then the global transformer chain, whose
 * result becomes the engine.
 */
package com.pelvaro.wing.facadesupport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pelvaro.wing.NoSuchResourceException;
import com.pelvaro.wing.StaticEnvironmentAdaptor;
import com.pelvaro.wing.config.ClientProxyPolicy;
import com.pelvaro.wing.config.Configuration;
import com.pelvaro.wing.config.DMZRoutingPolicy;
import com.pelvaro.wing.config.GlobalConfig;
import com.pelvaro.wing.config.MPSFarmConfig;
import com.pelvaro.wing.core.Provider;
import com.pelvaro.wing.core.Query;
import com.pelvaro.wing.core.QueryOperator;
import com.pelvaro.wing.core.QueryResult;
import com.pelvaro.wing.core.QueryRule;
import com.pelvaro.wing.core.Resource;
import com.pelvaro.wing.core.Source;
import com.pelvaro.wing.types.AppDisplaySize;
import com.pelvaro.wing.types.AudioQuality;
import com.pelvaro.wing.types.ClientCookie;
import com.pelvaro.wing.types.ClientType;
import com.pelvaro.wing.types.ColorDepth;
import com.pelvaro.wing.types.EncryptionLevel;
import com.pelvaro.wing.types.FileType;
import com.pelvaro.wing.types.FolderResourceTypeFlags;
import com.pelvaro.wing.webpn.ResourceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Resources into info objects, query building, resource lookup and engine building.
 */
public class ResourceSupportTest
{
  /**
   * The attribute that lists a resource's types; both the info class and the folder query key on
   * it.
   */
  private static final String TYPE = "Citrix.ResourceType";

  /**
   * A resource from attribute names, each followed by its values.
   */
  private static Resource resource(Object... namesAndValues)
  {
    // Arguments are read as name/value pairs, two at a time, so an odd count fails on the last
    // name with ArrayIndexOutOfBoundsException.
    Map attributes = new HashMap();

    for (int i = 0; i < namesAndValues.length; i += 2)
    {
      attributes.put(namesAndValues[i], namesAndValues[i + 1]);
    }

    return new Resource(attributes);
  }

  @Test
  public void applicationAndDesktopResourcesBecomeInfoObjectsThatReadTheirAttributes()
  {
    FileType text = new FileType("txt");
    ClientType ica = new ClientType("ica30");
    ClientCookie cookie = new ClientCookie("c=1");
    AppDisplaySize size = AppDisplaySize.fromString("1024x768");
    // Every attribute holds an array, even for a single value. ShowOnDesktop is given as the
    // string true, and no start-menu flag is set at all.
    Resource application = resource(TYPE, new Object[] { "Citrix.MPS.Application" },
                                    "Citrix.IdAtSource", new Object[] { "Notepad" },
                                    "Citrix.MPS.ColorDepth", new Object[] { ColorDepth.COLOR_TRUE },
                                    "Citrix.MPS.AppDisplaySize", new Object[] { size },
                                    "Citrix.MPS.AudioQuality", new Object[] { AudioQuality.LOW },
                                    "Citrix.MPS.Encryption", new Object[] { EncryptionLevel.RC5_56 },
                                    "Citrix.MPS.SSLEnabled", new Object[] { Boolean.TRUE },
                                    "Citrix.MPS.PlaysFileType", new Object[] { text },
                                    "Citrix.MPS.AccessClient", new Object[] { ica },
                                    "Citrix.MPS.ClientCookie", new Object[] { cookie },
                                    "Citrix.MPS.ShowOnDesktop", new Object[] { "true" },
                                    "Citrix.MPS.SequenceNumber", new Object[] { Integer.valueOf(7) },
                                    "Citrix.MPS.StartMenuPath", new Object[] { "Office" });
    Resource desktop = resource(TYPE, new Object[] { "Citrix.MPS.Desktop" },
                                "Citrix.MPS.DesktopCanPowerOff", new Object[] { Boolean.TRUE });

    // The output keeps input order: index 0 is the application and index 1 is the desktop.
    ResourceInfo[] infos = Support.makeInfoObjects(new Resource[] { application, desktop });

    ApplicationInfoImpl app = (ApplicationInfoImpl)infos[0];
    // Checks the exact class, because the cast alone would also pass for a subclass.
    assertEquals(ApplicationInfoImpl.class, app.getClass());
    assertEquals("Notepad", app.getInternalAppName());
    assertEquals(ColorDepth.COLOR_TRUE, app.getColorDepth());
    assertEquals(size, app.getDisplaySize());
    assertEquals(AudioQuality.LOW, app.getAudioQuality());
    assertEquals(EncryptionLevel.RC5_56, app.getEncryptionLevel());
    assertTrue(app.getSSLEnabled());
    assertArrayEquals(new FileType[] { text }, app.getFileTypes());
    assertArrayEquals(new ClientType[] { ica }, app.getClientTypes());
    assertArrayEquals(new ClientCookie[] { cookie }, app.getClientCookies());
    // A string true reads as true, and the missing ShowOnStartMenu attribute on the next line
    // reads as false.
    assertTrue(app.getShowOnDesktop());
    assertFalse(app.getShowOnStartMenu());
    assertEquals(7, app.getSequenceNumber());
    assertEquals("Office", app.getStartMenuPath());

    DesktopInfoImpl desk = (DesktopInfoImpl)infos[1];
    assertTrue(desk.canPowerOff());
    // Attributes the desktop lacks come back as false, empty arrays and 0 rather than null.
    assertFalse(desk.getSSLEnabled());
    assertEquals(0, desk.getFileTypes().length);
    assertEquals(0, desk.getClientCookies().length);
    assertEquals(0, desk.getSequenceNumber());
  }

  @Test
  public void theFirstKnownResourceTypeDecidesTheInfoClass()
  {
    // The unknown first type is passed over, and the document type wins because it is listed
    // before the folder type.
    assertEquals(DocumentInfoImpl.class, Support.makeInfoObject(resource(TYPE, new Object[] { "Unknown.Type", "Citrix.MPS.Document", "Citrix.Folder" })).getClass());
    assertEquals(SessionInfoImpl.class, Support.makeInfoObject(resource(TYPE, new Object[] { "Citrix.MPS.Session" })).getClass());
    assertEquals(FolderInfoImpl.class, Support.makeInfoObject(resource(TYPE, new Object[] { "Citrix.Folder" })).getClass());

    Object[] owner = new Object[] { "bob" };
    // A resource with no type attribute falls back to GenericResourceInfo, as does one with only
    // unknown types; it hands back the very value array stored under a name.
    ResourceInfo untyped = Support.makeInfoObject(resource("Owner", owner));
    assertEquals(GenericResourceInfo.class, untyped.getClass());
    assertSame(owner, ((GenericResourceInfo)untyped).getAttributeValues("Owner"));
    assertEquals(GenericResourceInfo.class, Support.makeInfoObject(resource(TYPE, new Object[] { "Unknown.Type" })).getClass());
  }

  @Test
  public void folderContentQueryCarriesExactlyTheTypesWhoseFlagsAreSet()
  {
    // The flags (true, false, true, false) select the folder and application types; the unset
    // positions leave their types out of the rule.
    QueryRule[] rules = Support.buildFolderContentQuery("Office\\", new FolderResourceTypeFlags(true, false, true, false)).getRules();

    // One rule covers the display path, and one HAS_VALUE rule covers the selected types.
    assertEquals(2, rules.length);
    assertEquals("Citrix.DisplayPath", rules[0].getAttribute());
    assertEquals("Office\\", rules[0].getValue());
    assertEquals(TYPE, rules[1].getAttribute());
    assertEquals(QueryOperator.HAS_VALUE, rules[1].getOperator());
    assertArrayEquals(new String[] { "Citrix.Folder", "Citrix.MPS.Application" }, (String[])rules[1].getValue());
    // Null flags drop the type rule and leave only the path rule.
    assertEquals(1, Support.buildFolderContentQuery("Office\\", null).getRules().length);
  }

  @Test
  public void getCoreResourceReturnsTheFirstResourceFoundAndPassesTheQueryToTheProvider() throws Exception
  {
    Resource first = resource("Citrix.Enabled", new Object[] { Boolean.TRUE });
    List<Query> asked = new ArrayList<Query>();
    // The provider records every query and always returns two resources, so the test can inspect
    // the query and check that only the first resource comes back.
    Provider provider = (query, ctx) -> {
      asked.add(query);
      return new QueryResult(new Resource[] { first, resource() });
    };

    // A lookup by name and farm builds three rules: the name value, the source name equal to the
    // farm, and a third that uses HAS_VALUE_STARTING.
    assertSame(first, Support.getCoreResource("Notepad", "Farm1", provider, null));
    QueryRule[] rules = asked.get(0).getRules();
    assertEquals(3, rules.length);
    assertEquals("Notepad", rules[0].getValue());
    assertEquals("Citrix.NameOfSource", rules[1].getAttribute());
    assertEquals("Farm1", rules[1].getValue());
    assertEquals(QueryOperator.HAS_VALUE_STARTING, rules[2].getOperator());

    // The one-id overload queries the id attribute instead; its query sits at index 1 because the
    // same provider is reused.
    assertSame(first, Support.getCoreResource("app-42", provider, null));
    assertEquals("Citrix.Id", asked.get(1).getRules()[0].getAttribute());
    assertEquals("app-42", asked.get(1).getRules()[0].getValue());
  }

  @Test
  public void getCoreResourceRefusesAMissingOrDisabledResource() throws Exception
  {
    // An empty result and a single resource whose enabled flag is false must both end in
    // NoSuchResourceException carrying the requested id.
    Provider none = (query, ctx) -> new QueryResult(new Resource[0]);
    Provider disabled = (query, ctx) -> new QueryResult(new Resource[] { resource("Citrix.Enabled", new Object[] { Boolean.FALSE }) });

    for (Provider provider : new Provider[] { none, disabled })
    {
      try
      {
        Support.getCoreResource("app-42", provider, null);
        fail("no enabled resource, yet one was returned");
      }
      catch (NoSuchResourceException expected)
      {
        assertEquals("app-42", expected.getResourceId());
      }
    }
  }

  /**
   * A chain builder as a caller hands one in: it records what each call received.
   */
  private static class RecordingBuilder implements ProviderChainBuilder
  {
    /**
     * One entry is added per source built, in call order, so index i matches the i-th farm config.
     */
    final List<Map> sourceParams = new ArrayList<Map>();
    final List<Source> sources = new ArrayList<Source>();
    Map aggregatorParams;
    Source[] aggregated;
    /**
     * Fixed instances let the test follow with assertSame which object buildEngine passes onward.
     */
    final Provider aggregator = (query, ctx) -> null;
    Map globalParams;
    Provider globalTip;
    final Provider engine = (query, ctx) -> null;

    public Source buildSourceChain(StaticEnvironmentAdaptor env, GlobalConfig globalConfig, String sourceType, Map params)
    {
      // Fails the test if buildEngine asks for any source type other than MPSFarm.
      assertEquals("MPSFarm", sourceType);
      Source source = (query, ctx) -> null;
      sourceParams.add(params);
      sources.add(source);
      return source;
    }

    public Provider buildAggregatorChain(StaticEnvironmentAdaptor env, GlobalConfig globalConfig, Source[] sources, Map params)
    {
      aggregated = sources;
      aggregatorParams = params;
      return aggregator;
    }

    public Provider buildGlobalTransformerChain(StaticEnvironmentAdaptor env, GlobalConfig globalConfig, Provider tip, Map params)
    {
      globalTip = tip;
      globalParams = params;
      return engine;
    }
  }

  /**
   * Single shared policy instances, so assertPolicies can check by identity that these exact
   * objects were put into each parameter map.
   */
  private static final ClientProxyPolicy PROXY_POLICY = new ClientProxyPolicy() {};
  private static final DMZRoutingPolicy ROUTING_POLICY = new DMZRoutingPolicy() {};

  private static Configuration configuration(MPSFarmConfig... farms)
  {
    return new Configuration()
    {
      public Collection getMPSFarmConfigs()
      {
        return Arrays.asList(farms);
      }

      public GlobalConfig getGlobalConfig()
      {
        // The global config is null here; RecordingBuilder never reads it.
        return null;
      }

      public ClientProxyPolicy getClientProxyPolicy()
      {
        return PROXY_POLICY;
      }

      public DMZRoutingPolicy getDMZRoutingPolicy()
      {
        return ROUTING_POLICY;
      }
    };
  }

  private static void assertPolicies(Map params)
  {
    // The routing policy comes from getDMZRoutingPolicy but is expected under the
    // ConnectionRoutingPolicy key.
    assertSame(PROXY_POLICY, params.get("ClientProxyPolicy"));
    assertSame(ROUTING_POLICY, params.get("ConnectionRoutingPolicy"));
  }

  @Test
  public void buildEngineWithOneFarmSendsItsSourceStraightToTheGlobalChain() throws Exception
  {
    MPSFarmConfig farm = new MPSFarmConfig() {};
    RecordingBuilder builder = new RecordingBuilder();
    Map farmParams = new HashMap();
    farmParams.put("Timeout", "30");

    // Only the per-farm parameter map is given; the aggregator map and the last argument are null.
    Support.BuildEngineRetVal built = Support.buildEngine(configuration(farm), null, builder, null, farmParams, null);

    assertEquals(1, builder.sources.size());
    Map params = builder.sourceParams.get(0);
    assertSame(farm, params.get("MPSFarmConfig"));
    assertEquals("30", params.get("Timeout"));
    assertPolicies(params);
    // With one farm no aggregator is built: aggregated stays null, and the farm's source itself
    // becomes the tip of the global chain.
    assertNull(builder.aggregated);
    assertSame(builder.sources.get(0), builder.globalTip);
    assertPolicies(builder.globalParams);
    assertSame(builder.engine, built.engine);
    assertArrayEquals(builder.sources.toArray(), built.sources);
  }

  @Test
  public void buildEngineWithTwoFarmsAggregatesTheirSources() throws Exception
  {
    MPSFarmConfig first = new MPSFarmConfig() {};
    MPSFarmConfig second = new MPSFarmConfig() {};
    RecordingBuilder builder = new RecordingBuilder();
    Map aggregatorParams = new HashMap();
    // The caller's ClientProxyPolicy entry must be replaced by the configured policy, as
    // assertPolicies checks below, and Merge must reach only the aggregator.
    aggregatorParams.put("ClientProxyPolicy", "the caller's");
    aggregatorParams.put("Merge", "byName");

    Support.BuildEngineRetVal built = Support.buildEngine(configuration(first, second), null, builder, aggregatorParams, null, null);

    assertSame(first, builder.sourceParams.get(0).get("MPSFarmConfig"));
    assertSame(second, builder.sourceParams.get(1).get("MPSFarmConfig"));
    // Sources reach the aggregator in farm order, and the aggregator's result becomes the tip of
    // the global chain.
    assertArrayEquals(builder.sources.toArray(), builder.aggregated);
    assertPolicies(builder.aggregatorParams);
    assertEquals("byName", builder.aggregatorParams.get("Merge"));
    assertFalse(builder.sourceParams.get(0).containsKey("Merge"));
    assertSame(builder.aggregator, builder.globalTip);
    assertSame(builder.engine, built.engine);
    assertArrayEquals(builder.sources.toArray(), built.sources);
  }
}
