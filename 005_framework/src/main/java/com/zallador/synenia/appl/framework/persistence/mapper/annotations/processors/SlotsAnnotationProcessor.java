/*
 * Builds a Slots mapping property by resolving its target type from the getter and the annotation.
 * It then scans that type's public methods for SlotProperty annotations, recording which bean
 * properties hold the slot type, name and values. The target type must be set before the scan,
 * because the scan reads it back from the property.
 */
package com.zallador.synenia.appl.framework.persistence.mapper.annotations.processors;

import com.zallador.synenia.appl.framework.CSAppFrameworkException;
import com.zallador.synenia.appl.framework.PropertyAnnotationProcessor;
import com.zallador.synenia.appl.framework.mapping.BeanType;
import com.zallador.synenia.appl.framework.mapping.Property;
import com.zallador.synenia.appl.framework.persistence.JBMException;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.SlotProperty;
import com.zallador.synenia.appl.framework.persistence.mapper.annotations.Slots;
import com.zallador.synenia.appl.framework.util.Reflection;
import com.zallador.synenia.appl.framework.utils.CollectionUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

/**
 * An annotation processor for <code>Slots</code> annotations.
 */
public class SlotsAnnotationProcessor implements PropertyAnnotationProcessor {

	@Override
	public Property getProperty(Annotation mappingAnnotation, Method getter, BeanType beanType) 
	{
		Slots slotsAnnotation = (Slots)mappingAnnotation;
		
		com.zallador.synenia.appl.framework.mapping.Slots slotsProperty = new com.zallador.synenia.appl.framework.mapping.Slots();
		slotsProperty.setTargetType(CollectionUtils.getTargetType(getter, slotsAnnotation.targetType()));
		// This call must follow setTargetType; initSlotPropertyNames reads getTargetType and would
		// fail without it.
		initSlotPropertyNames( slotsProperty);
		return slotsProperty;
	}
	
	// The Bean class of the slots mapping will have one slot property for type, another for
	// name, and finally, another for values
	private void initSlotPropertyNames( com.zallador.synenia.appl.framework.mapping.Slots property )
	{
		// If no method carries SlotProperty, none of the three property names is set by this
		// method.
		Class<?> targetType = property.getTargetType();
		try
		{
			// getMethods covers public methods, including inherited ones, in no guaranteed order.
			// If two methods name the same target, the later one met overwrites the earlier.
			for (Method m : targetType.getMethods())
			{
				SlotProperty prop = m.getAnnotation(SlotProperty.class);
				if (prop != null)
				{
					String propName = Reflection.getPropertyName(m);
					switch ( prop.target() )
					{
						case SLOT_TYPE:
							property.setSlotTypeProperty(propName);
							break;
						
						case NAME:
							property.setSlotNameProperty(propName);
							break;
							
						case VALUES:
							property.setSlotValuesProperty(propName);
							break;
							
						// Any other target value is ignored.
						default:
							break;
					}
				}
			}
		}
		catch (SecurityException e )
		{
			// A SecurityException from scanning the methods is wrapped in JBMException.
			throw new JBMException(e);
		}
		catch (CSAppFrameworkException e)
		{
			// A failure to derive a property name from a method is also wrapped in JBMException.
			throw new JBMException(e);
		}
	}
}
