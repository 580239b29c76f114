/*
 * Adapts a SyneNia JAXR registry connection to the framework's TypeManager interface. It turns
 * registry objects such as type descriptions, attribute definitions, profiles and association-type
 * concepts into framework wrapper objects, and turns wrappers back into registry objects for
 * saving and deleting. init captures the connection and locale and fetches the query and
 * life-cycle managers once. Most methods then create or look up a registry object through these
 * managers, wrap it in an Impl class and convert JAXRException into CSAppFrameworkException. Save
 * and delete methods cast their arguments back to those Impl classes to reach the registry object.
 * Type saves and deletes go through the asset type manager with a repository connector that is
 * built on first use from the connection's query manager URL and credentials.
 */
package com.zallador.synenia.appl.framework.types.impl;

import com.synenia.jaxr.SyneNiaConnection;
import com.synenia.jaxr.SyneNiaLifeCycleManager;
import com.synenia.jaxr.SyneNiaQueryManager;
import com.synenia.jaxr.assettype.AssetTypeManager;
import com.synenia.jaxr.assettype.ProfileManager;
import com.synenia.jaxr.type.SyneNiaClassificationAttribute;
import com.synenia.jaxr.type.SyneNiaFileAttribute;
import com.synenia.jaxr.type.SyneNiaRelationShipAttribute;
import com.synenia.jaxr.type.SyneNiaSlotDescription;
import com.synenia.jaxr.type.SyneNiaTypeDescription;
import com.synenia.util.RepositoryConnector;
import com.synenia.util.RepositoryConnectorFactory;
import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.types.AssociationType;
import com.zallador.synenia.appl.framework.types.ClassificationAttributeDescription;
import com.zallador.synenia.appl.framework.types.FileAttributeDescription;
import com.zallador.synenia.appl.framework.types.Profile;
import com.zallador.synenia.appl.framework.types.RelationshipAttributeDescription;
import com.zallador.synenia.appl.framework.types.SlotAttributeDescription;
import com.zallador.synenia.appl.framework.types.TypeDescription;
import com.zallador.synenia.appl.framework.types.TypeManager;
import com.zallador.cst.util.base.FileUtil;
import com.zallador.cst.util.security.Credentials;
import com.zallador.util.messages.I18NString;

import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.xml.namespace.QName;
import javax.xml.registry.Connection;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryEntry;
import javax.xml.registry.infomodel.RegistryObject;

import org.apache.log4j.Logger;

public class TypeManagerImpl 
implements TypeManager
{
  private static Logger s_logger = Logger.getLogger( TypeManagerImpl.class );
  /**
   * Handed to every wrapper created here; getRepositoryConnector also reads the query manager URL
   * and credentials from it.
   */
  private Connection m_connection;
  private Locale m_locale;
  private AssetTypeManager m_assetTypeManager;
  private ProfileManager m_profileManager;
  /**
   * Null until the first getRepositoryConnector call, which builds it; later calls reuse it.
   */
  private RepositoryConnector m_repositoryConnector;
  /**
   * Fetched once in init and shared by the create and association-type methods; getType and
   * getProfile fetch their own query manager from the connection instead.
   */
  private SyneNiaQueryManager m_cqm;
  private SyneNiaLifeCycleManager m_lcm;
  
  /**
   * All setup happens in init, so a JAXRException while fetching the business managers makes
   * construction fail with CSAppFrameworkException.
   */
  public TypeManagerImpl( Connection connection, Locale locale )
  throws CSAppFrameworkException
  {
    init( connection, locale );
  }
  
  private void init( Connection connection, Locale locale )
  throws CSAppFrameworkException
  {
    m_connection = connection;
    m_locale = locale;
    m_profileManager = new ProfileManager( connection );
    m_assetTypeManager = new AssetTypeManager( connection );
    try
    {
      // These casts require the connection to supply the SyneNia-specific business managers; a
      // different implementation fails with ClassCastException, not CSAppFrameworkException.
      m_cqm = (SyneNiaQueryManager) connection.getRegistryService().getBusinessQueryManager();
      m_lcm = (SyneNiaLifeCycleManager) connection.getRegistryService().getBusinessLifeCycleManager();
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }  
  }

  /**
   * Builds a type description in the registry's object model and wraps it. Its name is the QName
   * string form, so nameSpace "urn:x" and name "Doc" give "{urn:x}Doc", and a null namespace gives
   * just "Doc".
   */
  public TypeDescription createType( String displayName, String nameSpace, String name, String description )
  throws CSAppFrameworkException
  {
    try
    {
      String typeName = new QName( nameSpace, name ).toString();
      SyneNiaTypeDescription csTypeDesc = (SyneNiaTypeDescription) m_lcm.createObject( "TypeDescription" );
      csTypeDesc.setName( typeName );
      csTypeDesc.setDisplayName( m_lcm.createInternationalString( m_locale, displayName ) );
      csTypeDesc.setDescription( description );
      // Every type created through this method gets both of these fixed classification keys before
      // it is wrapped; saveType is what hands the object to the asset type manager.
      csTypeDesc.addClassification( "uddi:08933f6f-eab5-11dc-97f4-e1a32b63ab99" );
      csTypeDesc.addClassification( "uddi:cc21b423-bb0e-11dd-924b-c307fe3cad80" );
     return  new TypeDescriptionImpl( csTypeDesc, m_connection, m_locale );
    }
    catch( JAXRException e)
    {
      throw new CSAppFrameworkException(e);
    }  
  }
  
  /**
   * Wraps a registry type description that already exists, sharing this manager's connection and
   * locale.
   */
  private TypeDescription createType( SyneNiaTypeDescription csTypeDesc)  throws CSAppFrameworkException
  {
      return new TypeDescriptionImpl( csTypeDesc, m_connection, m_locale );
  }
  
  /**
   * A null argument is ignored. The catch takes Exception, so a ClassCastException from a
   * TypeDescription that is not a TypeDescriptionImpl is also wrapped, as is the RuntimeException
   * from getRepositoryConnector.
   */
  public void deleteType( TypeDescription typeDesc )
  throws CSAppFrameworkException
  {
    try
    {
      if (typeDesc != null)
      {
        SyneNiaTypeDescription csTypeDesc = ((TypeDescriptionImpl)typeDesc).getCsTypeDesc();
        RepositoryConnector repConnector = getRepositoryConnector();
        m_assetTypeManager.deleteAssetType(csTypeDesc, m_locale, repConnector);
      }
    }
    catch( Exception e )
    {
      throw new CSAppFrameworkException( e );
    }
  }

  
  /**
   * Wraps the asset types in the order the asset type manager returns them; when there are none,
   * the result is an empty, mutable list.
   */
  public Collection<TypeDescription> getAllTypes()
  throws CSAppFrameworkException
  {
    try
    {
      Collection<TypeDescription> typeDescColl = new ArrayList<TypeDescription>();
      Collection<SyneNiaTypeDescription> csTypeDescColl = m_assetTypeManager.getAssetTypes();
      for (SyneNiaTypeDescription csTypeDesc : csTypeDescColl)
      {
        TypeDescription typeDesc = createType(csTypeDesc);
        typeDescColl.add(typeDesc);
      }
      return typeDescColl;
    }
    catch ( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }  
  }
  
  public TypeDescription getType( String name )
  throws CSAppFrameworkException
  {
    try
    {
      // Uses a query manager freshly taken from the connection rather than m_cqm; a missing type
      // gives null rather than an exception.
      SyneNiaQueryManager cqm = (SyneNiaQueryManager) m_connection.getRegistryService().getBusinessQueryManager();
      SyneNiaTypeDescription csTypeDesc = cqm.getTypeDescription(name);
      if (csTypeDesc == null)
        return null;
      return  createType(csTypeDesc);
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }  
  }
  
  /**
   * A null argument is ignored, as in deleteType; the object is cast to TypeDescriptionImpl to
   * reach the registry description.
   */
  public void saveType( TypeDescription typeDesc )
  throws CSAppFrameworkException
  {
    try
    {
      if (typeDesc != null)
      {
        SyneNiaTypeDescription csTypeDesc = ((TypeDescriptionImpl)typeDesc).getCsTypeDesc();
        m_assetTypeManager.saveAssetType(csTypeDesc, m_locale, getRepositoryConnector());
      } 
    }
    catch( Exception e )
    {
      // Two registry error codes found in the exception message are replaced by localized
      // framework messages in the manager's locale, with the original exception kept as cause. Any
      // other failure, including one with a null message, is wrapped unchanged.
      String message = e.getMessage();
      if(message != null && message.contains( "INOXDE7529" ))
      throw new CSAppFrameworkException(new I18NString("INMAFE0160").getMessage(m_locale), e );
      else if(message != null && message.contains( "INMJRE0021" ))
        throw new CSAppFrameworkException(new I18NString("INMAFE0159").getMessage(m_locale), e );
      else
        throw new CSAppFrameworkException( e );
    }
  }

  /**
   * The cast to SyneNiaConnection sits outside the try, so a connection of another class fails
   * with ClassCastException rather than the wrapped RuntimeException.
   */
  private RepositoryConnector getRepositoryConnector()
  {
      if (m_repositoryConnector == null) 
      {
          String queryManagerUrl = ((SyneNiaConnection)m_connection).getQueryManagerURL();
          // The repository URL is the query manager URL joined through FileUtil.combinePaths with
          // a fixed DAV path.
          String repUrl = FileUtil.combinePaths( queryManagerUrl, "/ino:dav/ino:dav");
          try {
              Credentials credentials = null;        
              Set<?> credSet = m_connection.getCredentials();
              // Takes the first PasswordAuthentication in the connection's credential set and
              // skips entries of other types; if there is none, credentials stays null and the
              // factory receives null.
              Iterator<?> iterator = credSet.iterator();
              while (iterator.hasNext()) 
              {
                  Object obj = iterator.next();
                  if (!(obj instanceof PasswordAuthentication)) {
                      continue;
                  }
                  PasswordAuthentication passwordAuthentication = (PasswordAuthentication)obj;
                  String userName = passwordAuthentication.getUserName();
                  String password = new String(passwordAuthentication.getPassword());
                  credentials = new Credentials(userName, password);
                  break;
              }
              m_repositoryConnector = RepositoryConnectorFactory.newRepositoryConnector(repUrl, credentials);
          } catch (Exception e) {
              throw new RuntimeException(e);
          }
      }
      return m_repositoryConnector;  
  }
  
	/**
	 * A null taxonomy returns null without creating anything. Otherwise the taxonomy key is looked
	 * up and cast to ClassificationScheme, so a key for another kind of registry object throws
	 * ClassCastException, which is not wrapped.
	 */
	public ClassificationAttributeDescription createClassificationAttribute(
			String name, String description, String taxonomy)
			throws CSAppFrameworkException {
		try {
			if (taxonomy == null)
				return null;
			ClassificationScheme scheme = (ClassificationScheme) m_cqm
					.getRegistryObject(taxonomy);
			SyneNiaClassificationAttribute ca = (SyneNiaClassificationAttribute) m_lcm
					.createObject("ClassificationAttribute");
			ca.setName( name );
			ca.setDescription( description );
			ca.setTaxonomy(scheme);
			return new ClassificationAttributeDescriptionImpl(ca);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

  /**
   * Creates a file attribute with only its name and description set, and wraps it.
   */
  public FileAttributeDescription createFileAttribute( String name, String description )
  throws CSAppFrameworkException
  {
    try
    {
      SyneNiaFileAttribute fa = (SyneNiaFileAttribute) m_lcm.createObject("FileAttribute");
      fa.setName( name );
      fa.setDescription( description );
      return new FileAttributeDescriptionImpl(fa);
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
  }
  
	public SlotAttributeDescription createSlotAttribute(String name,
			String dataType, String description)
			throws CSAppFrameworkException {
		try {
			SyneNiaSlotDescription slot = (SyneNiaSlotDescription) m_lcm
					.createObject("SlotDescription");
			slot.setName(name);
			slot.setDescription( description );
			// Two framework pseudo types are rewritten. The multi-line string type becomes
			// xs:string plus the long-string flag, and the international variant becomes the
			// international string type plus the flag. Any other value, including null, is stored
			// as given and the flag is not set; the constant-first equals means a null dataType
			// does not throw.
			if ( "CS:multiLineString".equals( dataType ) ) {
				slot.setDataType( "xs:string" );
				slot.setLongString( true );
			}
			else if ( "CS:internationalMultiLineString".equals( dataType ) ) {
				slot.setDataType( "CS:internationalStringType" );
				slot.setLongString( true );
			}
			else {
				slot.setDataType( dataType );
			}
			return new SlotAttributeDescriptionImpl(slot);
		} catch (JAXRException e) {
			throw new CSAppFrameworkException(e);
		}
	}

  /**
   * Wraps the registry entry that the profile manager creates for the given name.
   */
  public Profile createProfile( String name )
  throws CSAppFrameworkException
  {
    try
    {
      RegistryEntry profile = m_profileManager.createProfile( name );
      return new ProfileImpl( m_connection, m_locale, profile );
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
  }

  /**
   * The cast to ProfileImpl means a null profile or another Profile implementation fails with an
   * unchecked exception rather than CSAppFrameworkException.
   */
  public void deleteProfile( Profile profile )
  throws CSAppFrameworkException
  {
    try
    {
      RegistryEntry regEntryProfile = ((ProfileImpl)profile).getRegEntry();
      m_profileManager.deleteProfile( regEntryProfile );
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
  }

  /**
   * Has the same ProfileImpl precondition as deleteProfile; the profile manager persists the
   * underlying registry entry.
   */
  public void saveProfile( Profile profile )
  throws CSAppFrameworkException
  {
    try
    {
      RegistryEntry regEntryProfile = ((ProfileImpl)profile).getRegEntry();
      m_profileManager.saveProfile( regEntryProfile );
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
  }
  
  /**
   * The key is looked up as any registry object and cast to RegistryEntry; an unknown key gives
   * null, and a key for a non-entry object throws ClassCastException.
   */
  public Profile getProfile( String key )
  throws CSAppFrameworkException
  {
    try
    {
      RegistryObject profile = m_connection.getRegistryService().getBusinessQueryManager().getRegistryObject(key);
      return ( profile == null ) ? null : new ProfileImpl( m_connection, m_locale, (RegistryEntry) profile );
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
  }
  
  /**
   * Wraps each mandatory generic profile from the asset type manager in the order it is returned.
   */
  public List<Profile> getMandatoryProfiles()
  throws CSAppFrameworkException
  {
    List<Profile> result = new ArrayList<Profile>();
    try 
    {
      for( RegistryEntry p : m_assetTypeManager.getMandatoryGenericProfiles() )
      {
        result.add( new ProfileImpl(m_connection, m_locale, p) );
      }
      return result;
    } 
    catch( JAXRException e ) 
    {
      throw new CSAppFrameworkException( e );
    }
  }

  /**
   * The association type is resolved by path, and an unknown path throws IllegalArgumentException,
   * which is not wrapped. Target types are looked up by key in argument order and cast to Concept.
   * An empty argument list gives a relationship attribute with no target types.
   */
  public RelationshipAttributeDescription createRelationshipAttribute( String name, String description, String associationType, String... targetObjectTypes )
  throws CSAppFrameworkException
  {
        try
    {
      Concept cAssociationType = m_cqm.findConceptByPath(associationType);
      if( cAssociationType == null )
        throw new IllegalArgumentException( "associationType = " + associationType );
      
      Collection<Concept> cTargetObjectTypes = new ArrayList<Concept>(); 
      for( String targetObjectType : targetObjectTypes )
      {
        cTargetObjectTypes.add( (Concept) m_cqm.getRegistryObject(targetObjectType) );
      }
      
      SyneNiaRelationShipAttribute ra = (SyneNiaRelationShipAttribute) m_lcm.createObject("RelationShipAttribute");
      ra.setName( name );
      ra.setDescription( description );
      ra.setAssociationType( cAssociationType );
      ra.addTargetTypes( cTargetObjectTypes );
      return new RelationshipAttributeDescriptionImpl( ra );
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
  }

  /**
   * Converts the collection to an array in iteration order and delegates to the varargs overload;
   * a null collection throws NullPointerException.
   */
  public RelationshipAttributeDescription createRelationshipAttribute( String name, String description, String associationType,  Collection<String> targetObjectTypes )
  throws CSAppFrameworkException
  {
    String[] types = targetObjectTypes.toArray( new String[0] );
    return createRelationshipAttribute(name, description, associationType, types);
  }

  /**
   * Uses the locale passed in rather than the manager's locale; all construction is left to
   * AssociationTypeImpl.
   */
  public AssociationType createAssociationType( String value, String name, String forwardLabel, String backwardLabel, Locale locale )
  throws CSAppFrameworkException
  {
    if( s_logger.isDebugEnabled() )
      s_logger.debug("createAssociationType("+ value + ", "+ forwardLabel + ", " + backwardLabel + ")");
    return new AssociationTypeImpl( m_connection, value, name, forwardLabel, backwardLabel, locale );
  }

  /**
   * The type concept and the forward label concept are saved in a single saveObjects call. The
   * backward label is added only when it exists, so a type with one direction saves two objects
   * and one with both directions saves three.
   */
  public void saveAssociationType( AssociationType at )
  throws CSAppFrameworkException
  {
    if( s_logger.isDebugEnabled() )
      s_logger.debug("saveAssociationType()");
    try
    {
      AssociationTypeImpl ati = (AssociationTypeImpl) at;
      ArrayList<RegistryObject> saveObjects = new ArrayList<RegistryObject>(3);
      saveObjects.add(ati.getAssociationTypeConcept());
      saveObjects.add(ati.getForwardLabelConcept());
      Concept bw = ati.getBackwardLabelConcept();
      if( bw != null )
        saveObjects.add(bw);
      m_lcm.saveObjects(saveObjects);
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
   }

  public void deleteAsssociationType( AssociationType at )
  throws CSAppFrameworkException
  {
    if( s_logger.isDebugEnabled() )
      s_logger.debug("deleteAsssociationType()");
    // Expects a non-null forward label, since forwardLabel.equals is called without a null check
    // in the loop below.
    AssociationTypeImpl ati = (AssociationTypeImpl) at;
    Concept forwardLabel = ati.getForwardLabelConcept();
    Concept backwardLabel = ati.getBackwardLabelConcept();
    boolean foundForward = false;
    boolean foundBackward = false;
    
    // labels still used by other association types must not be deleted
    for( AssociationType assocType : getAllAssociationTypes() )
    {
      AssociationTypeImpl assocTypeImpl = (AssociationTypeImpl) assocType;
      // The type being deleted is skipped, so its own labels do not count as shared.
      if( ati.getAssociationTypeConcept().equals(assocTypeImpl.getAssociationTypeConcept()) ) 
          continue; 
      if( forwardLabel.equals(assocTypeImpl.getForwardLabelConcept()) )
        foundForward = true;
      if( backwardLabel != null && backwardLabel.equals(assocTypeImpl.getBackwardLabelConcept()) )
        foundBackward = true;
    }
    // The wrapper is marked deleted before the registry delete is attempted.
    ati.setDeleted();    
    
    try
    {
      // For example, if another type shares the forward label but not the backward label, only the
      // type concept and the backward label are deleted. A label that is still in use stays in the
      // registry.
      ArrayList<Key> delKeys = new ArrayList<Key>(3);
      delKeys.add(ati.getAssociationTypeConcept().getKey() );
      if( ! foundForward )
        delKeys.add( forwardLabel.getKey() );
      if( !foundBackward && backwardLabel != null )
        delKeys.add( backwardLabel.getKey() );
      m_lcm.deleteObjects(delKeys);
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
  }

  public AssociationType getAssociationType( String value )
  throws CSAppFrameworkException
  {
    if( s_logger.isDebugEnabled() )
      s_logger.debug("getAssociationType()");
    try
    {
      // The value becomes the last segment of a path under the fixed association-type scheme key;
      // if no concept exists at that path, the result is null.
      Concept at = m_cqm.findConceptByPath("/uddi:d612efe1-f11f-3bf2-f899-e0e21e952a87/" + value);
      return ( at == null ) ? null : new AssociationTypeImpl( m_connection, at );
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
  }

  public AssociationType getAssociationTypeByName( String name )
  throws CSAppFrameworkException
  {
    if( s_logger.isDebugEnabled() )
      s_logger.debug("getAssociationTypeByName()");
    
    // Searches by name within the same association-type scheme through
    // AssociationTypeImpl.findConcept, which is called here without a try block.
    Concept at = AssociationTypeImpl.findConcept( m_cqm, name, "uddi:d612efe1-f11f-3bf2-f899-e0e21e952a87" );
    return ( at == null ) ? null : new AssociationTypeImpl( m_connection, at );
  }

  public Collection<AssociationType> getAssociationTypeByForwardLabel( String label )
  throws CSAppFrameworkException
  {
    if( s_logger.isDebugEnabled() )
      s_logger.debug("getAssociationTypeByForwardLabel()");
    
    // The label concept is looked up in a separate label scheme. Then all association types are
    // scanned for ones whose forward label equals it. Several types can share one label, and an
    // unknown label yields an empty list.
    Concept fw = AssociationTypeImpl.findConcept( m_cqm, label , "uddi:e3105ca4-8659-11de-bcfb-c46151519f95" );
    ArrayList<AssociationType> result = new ArrayList<AssociationType>();
    if( fw != null )
    {
      for( AssociationType at : getAllAssociationTypes() )
      {
        if( fw.equals(((AssociationTypeImpl)at).getForwardLabelConcept()) )
          result.add(at);
      }
    }
    return result;
  }

  public Collection<AssociationType> getAllAssociationTypes()
  throws CSAppFrameworkException
  {
    if( s_logger.isDebugEnabled() )
      s_logger.debug("getAllAssociationTypes()");
    try
    {
      ArrayList<AssociationType> result = new ArrayList<AssociationType>();
      // Each immediate child concept of the fixed association-type scheme becomes one wrapper; the
      // unchecked cast relies on getChildrenConcepts holding only Concept objects.
      ClassificationScheme atTax = (ClassificationScheme) m_cqm.getRegistryObject("uddi:d612efe1-f11f-3bf2-f899-e0e21e952a87");
      for( Concept at : (Collection<Concept>) atTax.getChildrenConcepts() )
      {
        result.add( new AssociationTypeImpl( m_connection, at) );
      }
      return result;
    }
    catch( JAXRException e )
    {
      throw new CSAppFrameworkException( e );
    }
  }
}
